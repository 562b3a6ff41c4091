/*
 * Parses one purchase record from JSON. It keeps only the product id and token, along with the
 * item type and the raw text; optString gives "" for any missing key, and the other fields are
 * read and dropped.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseInfo {
   String itemType;
   private String originalJson;
   public String productId;
   String token;

   public PurchaseInfo(String itemType, String json, String signature) throws JSONException {
      this.itemType = itemType;
      this.originalJson = json;
      JSONObject object = new JSONObject(this.originalJson);
      object.optString("orderId");
      object.optString("packageName");
      this.productId = object.optString("productId");
      object.optLong("purchaseTime");
      object.optInt("purchaseState");
      object.optString("developerPayload");
      // The token comes from "token", falling back to "purchaseToken", and is "" when both are
      // missing.
      this.token = object.optString("token", object.optString("purchaseToken"));
   }

   /**
    * Includes the full raw JSON after the item type.
    */
   public final String toString() {
      return "PurchaseInfo(type:" + this.itemType + "):" + this.originalJson;
   }
}
