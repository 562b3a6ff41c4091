/*
 * Parses one SKU record from JSON, keeping the product id, the price and the raw text. The
 * itemType argument is not stored, and missing keys give empty strings through optString.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
   private String json;
   String productId;
   public String price;

   public SkuDetails(String itemType, String json) throws JSONException {
      this.json = json;
      JSONObject skuJson = new JSONObject(this.json);
      this.productId = skuJson.optString("productId");
      skuJson.optString("type");
      this.price = skuJson.optString("price");
      skuJson.optString("title");
      skuJson.optString("description");
   }

   public final String toString() {
      return "SkuDetails:" + this.json;
   }
}
