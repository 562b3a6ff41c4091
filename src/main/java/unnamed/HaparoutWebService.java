/*
 * Calls the game's SOAP web service over HTTP. Each public method builds a SOAP 1.1 envelope by
 * string concatenation, posts it with a new DefaultHttpClient and reads its result out of the XML
 * response through XmlHelper. Instance methods post to serviceUrl with hostName as the Host
 * header, while the static getConstancy posts to a separate endpoint taken from its own system
 * property. Methods that return a String return null when the request or read throws IOException,
 * the child text of the response element when one is found, and an empty string when no line of
 * the response holds that element. The list-returning methods catch IOException and still return
 * their list rather than null.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class HaparoutWebService {
	/**
	 * Endpoint for every instance call. The haparout.gameUrl system property overrides the
	 * built-in default, and it is read once, when the instance is created.
	 */
	private String serviceUrl = System.getProperty("haparout.gameUrl", "http://game.example/GameService.asmx"); 
	
	/**
	 * Sent as the explicit Host header on every instance call. It is not derived from serviceUrl,
	 * so overriding the URL property leaves this header unchanged.
	 */
	private String hostName = "game.example";
	
	
	
	 /**
	  * Static and independent of any instance. It reads its endpoint from the haparout.securityUrl
	  * system property on each call, sends a fixed Host header and returns the
	  * HaparoutConstancyResult text.
	  */
	 public static String getConstancy() {
		
		// A new client is created on every call, so nothing is pooled or shared between requests.
		HttpClient httpClient = new DefaultHttpClient();
     	HttpPost request = new HttpPost(System.getProperty("haparout.securityUrl", "http://security.example/constancy.asmx"));
     
     	try {
     		request.addHeader("Host", "security.example");
     		request.addHeader("Content-Type", "text/xml; charset=UTF-8");
     		// SOAP 1.1 uses this header to name the intended operation, so it has to match the
     		// element placed in the envelope body.
     		request.addHeader("SOAPAction", "http://tempuri.org/HaparoutConstancy");
     		
     		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
     		+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
     		+ "  <soap:Body>\n"
     		+ "    <HaparoutConstancy xmlns=\"http://tempuri.org/\" />\n"
     		+ "  </soap:Body>\n"
     		+ "</soap:Envelope>";
     		// The envelope is encoded as UTF-8 to match the charset declared in Content-Type and
     		// in the XML prolog. This constructor can throw UnsupportedEncodingException, which is
     		// an IOException and lands in the catch below.
     		StringEntity entity = new StringEntity(body, "utf-8");
     		request.setEntity(entity);
     		
     		// Blocking network call. Any connection or protocol IOException jumps to the catch and
     		// the method returns null.
     		HttpResponse response  = httpClient.execute(request);
            
			// InputStreamReader is built without a charset, so the platform default decodes the
			// response bytes.
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;
			// Each line is parsed as a separate XML document, so the response element is found
			// only when one line holds it whole. Lines without the element are skipped, and the
			// first match returns at once.
			while ((line = reader.readLine()) != null) {
				XmlHelper xml = new XmlHelper();
				org.w3c.dom.Document doc = xml.parseXml(line);
				
				NodeList nodeList = doc.getElementsByTagName("HaparoutConstancyResponse");
				if(nodeList.getLength() <= 0)
					continue;
				
				Node node = nodeList.item(0);
				Element userElem = (Element)node;
				String message =
					xml.getChildText(userElem, "HaparoutConstancyResult");
				
				return message;
			}
			
     	} catch(IOException e) {
     		e.printStackTrace();
     		return null;
     	}
     	// Reached when no response line contained HaparoutConstancyResponse, including an empty
     	// body. Callers get "" here but null after an IOException.
     	return "";
		
		
		
		
	 }
	
	/**
	 * Reads three integer settings from a single GetHaparoutValues call and copies them into a new
	 * HaparoutValues.
	 */
	public final HaparoutValues getHaparoutValues()
	{
		// Created before the request, so if no line holds GetHaparoutValuesResult, this object is
		// still returned with its fields at their initial values.
		HaparoutValues result = new HaparoutValues();

		HttpClient httpClient = new DefaultHttpClient();
     	HttpPost request = new HttpPost(serviceUrl);
     
     	try {
     		request.addHeader("Host", hostName);
     		request.addHeader("Content-Type", "text/xml; charset=UTF-8");
     		request.addHeader("SOAPAction", "http://tempuri.org/GetHaparoutValues");
     		
     		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
     		+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
     		+ "  <soap:Body>\n"
     		+ "    <GetHaparoutValues xmlns=\"http://tempuri.org/\" />\n"
     		+ "  </soap:Body>\n"
     		+ "</soap:Envelope>";
     		StringEntity entity = new StringEntity(body, "utf-8");
     		request.setEntity(entity);
     		
     		HttpResponse response  = httpClient.execute(request);
            
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				XmlHelper xml = new XmlHelper();
				org.w3c.dom.Document doc = xml.parseXml(line);
				
				// Unlike the other calls, this matches the Result element itself rather than the
				// Response wrapper, because the three values are its children.
				NodeList nodeList = doc.getElementsByTagName("GetHaparoutValuesResult");
				if(nodeList.getLength() <= 0)
					continue;
				
				Node node = nodeList.item(0);
				Element userElem = (Element)node;
				// Integer.parseInt throws NumberFormatException for null or non-numeric text. That
				// exception is unchecked and is not caught by the IOException handler.
				result.heartIntervalMinutes =
					Integer.parseInt(xml.getChildText(userElem, "LifeRegenPeriod"));
				result.elixirCost =
					Integer.parseInt(xml.getChildText(userElem, "ExirCost"));
				result.heartCost =
					Integer.parseInt(xml.getChildText(userElem, "LifeCost"));
				// Stops after the first matching line so that later lines cannot overwrite the
				// values already set.
				break;
			}
			
     	} catch(IOException e) {
     		e.printStackTrace();
     		// On IOException the partly filled result is dropped and null is returned, so callers
     		// have to check for null.
     		return null;
     	}
     
		return result;
	}

	/**
	 * Sends lastMessageId to the service and returns the GetNotificationMessageResult text.
	 */
	public final String getNotificationMessage(int lastMessageId) {
		HttpClient httpClient = new DefaultHttpClient();
     	HttpPost request = new HttpPost(serviceUrl);
     
     	try {
     		request.addHeader("Host", hostName);
     		request.addHeader("Content-Type", "text/xml; charset=UTF-8");
     		request.addHeader("SOAPAction", "http://tempuri.org/GetNotificationMessage");
     		
     		// lastMessageId is an int, so its decimal form is concatenated without escaping and
     		// cannot break the markup.
     		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
     		+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
     		+ "  <soap:Body>\n"
     		+ "    <GetNotificationMessage xmlns=\"http://tempuri.org/\">\n"
     		+ "      <lastMessageId>" + lastMessageId + "</lastMessageId>\n"
     		+ "    </GetNotificationMessage>\n"
     		+ "  </soap:Body>\n"
     		+ "</soap:Envelope>";
     		StringEntity entity = new StringEntity(body, "utf-8");
     		request.setEntity(entity);
     		
     		HttpResponse response  = httpClient.execute(request);
            
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				XmlHelper xml = new XmlHelper();
				org.w3c.dom.Document doc = xml.parseXml(line);
				
				NodeList nodeList = doc.getElementsByTagName("GetNotificationMessageResponse");
				if(nodeList.getLength() <= 0)
					continue;
				
				Node node = nodeList.item(0);
				Element userElem = (Element)node;
				String message =
					xml.getChildText(userElem, "GetNotificationMessageResult");
				
				return message;
			}
			
     	} catch(IOException e) {
     		e.printStackTrace();
     		return null;
     	}
     	return "";
	}

	/**
	 * Posts one score for one level and returns the SubmitScoreResult text.
	 */
	public final String submitScore(String imei, int levelId, int score, String servicePassword) {
		HttpClient httpClient = new DefaultHttpClient();
     	HttpPost request = new HttpPost(serviceUrl);
     
     	try {
     		request.addHeader("Host", hostName);
     		request.addHeader("Content-Type", "text/xml; charset=UTF-8");
     		request.addHeader("SOAPAction", "http://tempuri.org/SubmitScore");
     		
     		// The string parameters go through escapeXml, while levelId and score are written as
     		// plain decimals. Because escapeXml passes null through and Java string concatenation
     		// turns null into the text "null", a null imei or password is sent as that literal
     		// text.
     		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
     		+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
     		+ "  <soap:Body>\n"
     		+ "    <SubmitScore xmlns=\"http://tempuri.org/\">\n"
     		+ "      <servicePassword>" +escapeXml(servicePassword)+ "</servicePassword>\n"
     		+ "      <imei>" +escapeXml(imei)+ "</imei>\n"
     		+ "      <levelId>" +levelId+ "</levelId>\n"
     		+ "      <score>" +score+ "</score>\n"
     		+ "    </SubmitScore>\n"
     		+ "  </soap:Body>\n"
     		+ "</soap:Envelope>";
     		StringEntity entity = new StringEntity(body, "utf-8");
     		request.setEntity(entity);
     		
     		HttpResponse response  = httpClient.execute(request);
            
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				XmlHelper xml = new XmlHelper();
				org.w3c.dom.Document doc = xml.parseXml(line);
				
				NodeList nodeList = doc.getElementsByTagName("SubmitScoreResponse");
				if(nodeList.getLength() <= 0)
					continue;
				
				Node node = nodeList.item(0);
				Element userElem = (Element)node;
				String result =
					xml.getChildText(userElem, "SubmitScoreResult");
				
				return result;
			}
     	} catch(IOException e) {
     		e.printStackTrace();
     		return null;
     	}
     	return "";
	}

	/**
	 * Registers name against imei and returns the RegisterUserItemResult text.
	 */
	public final String registerUserItem(String imei, String name, String servicePassword)
	{
		HttpClient httpClient = new DefaultHttpClient();
     	HttpPost request = new HttpPost(serviceUrl);
     
     	try {
     		request.addHeader("Host", hostName);
     		request.addHeader("Content-Type", "text/xml; charset=UTF-8");
     		request.addHeader("SOAPAction", "http://tempuri.org/RegisterUserItem");
     		
     		// All three strings are escaped. Any of them that is null is sent as the literal text
     		// "null".
     		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
     		+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
     		+ "  <soap:Body>\n"
     		+ "    <RegisterUserItem xmlns=\"http://tempuri.org/\">\n"
     		+ "      <servicePassword>" +escapeXml(servicePassword)+ "</servicePassword>\n"
     		+ "      <imei>" +escapeXml(imei)+ "</imei>\n"
     		+ "      <name>" +escapeXml(name)+ "</name>\n"
     		+ "    </RegisterUserItem>\n"
     		+ "  </soap:Body>\n"
     		+ "</soap:Envelope>";
     		StringEntity entity = new StringEntity(body, "utf-8");
     		request.setEntity(entity);
     		
     		HttpResponse response  = httpClient.execute(request);
            
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;
			while ((line = reader.readLine()) != null) {
				XmlHelper xml = new XmlHelper();
				org.w3c.dom.Document doc = xml.parseXml(line);
				
				NodeList nodeList = doc.getElementsByTagName("RegisterUserItemResponse");
				if(nodeList.getLength() <= 0)
					continue;
				
				Node node = nodeList.item(0);
				Element userElem = (Element)node;
				String message =
					xml.getChildText(userElem, "RegisterUserItemResult");
				
				return message;
			}
			
     	} catch(IOException e) {
     		e.printStackTrace();
     		return null;
     	}
     	return "";
	}

	/**
	 * Sends imei together with the caller's rank strings and returns one RankItem per
	 * HaparoutRankItem element. The raw ArrayList that comes back holds RankItem objects.
	 */
	public final ArrayList getTotalRanks(String imei, ArrayList<String> levelRanks)
	{
		String levelRanksXml = "";
		
		// Each rank becomes one escaped <string> element of the levelRanks array.
		for(String rank : levelRanks)
			levelRanksXml += "        <string>" + escapeXml(rank) + "</string>\n";
		// An empty list still sends one empty element rather than an empty array: for [] the
		// levelRanks block holds only <string></string>.
		if(levelRanks.size()==0){
			
			levelRanksXml = "        <string></string>\n";
		}
		
		ArrayList<RankItem> result = new ArrayList<RankItem>();

		HttpClient httpClient = new DefaultHttpClient();
     	HttpPost request = new HttpPost(serviceUrl);
     
     	try {
     		request.addHeader("Host", hostName);
     		request.addHeader("Content-Type", "text/xml; charset=UTF-8");
     		request.addHeader("SOAPAction", "http://tempuri.org/GetTotalRanks");
     		
     		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
     		+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
     		+ "  <soap:Body>\n"
     		+ "    <GetTotalRanks xmlns=\"http://tempuri.org/\">\n"
     		+ "      <imei>" + escapeXml(imei) + "</imei>\n"
     		+ "      <levelRanks>\n"
     		+ levelRanksXml
     		+ "      </levelRanks>\n"
     		+ "    </GetTotalRanks>\n"
     		+ "  </soap:Body>\n"
     		+ "</soap:Envelope>";
     		StringEntity entity = new StringEntity(body, "utf-8");
     		request.setEntity(entity);
     		
     		HttpResponse response  = httpClient.execute(request);
            
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			// Only the first response line is read and parsed, so items on any later line are
			// never seen.
			String line = reader.readLine();
			if(line != null)
			{
				XmlHelper xml = new XmlHelper();
				org.w3c.dom.Document doc = xml.parseXml(line);
				
				// getElementsByTagName searches the whole document, so it collects every
				// HaparoutRankItem at any depth, in document order.
				NodeList nodeList = doc.getElementsByTagName("HaparoutRankItem");

				for(int i=0; i<nodeList.getLength(); i++)
				{
					RankItem item = new RankItem();
					
					Node node = nodeList.item(i);
					Element itemElem = (Element)node;
					
					Integer.parseInt(xml.getChildText(itemElem, "Id"));
					Integer.parseInt(xml.getChildText(itemElem, "LevelId"));
					item.userId = xml.getChildText(itemElem, "Imei");
					item.userName = xml.getChildText(itemElem, "Name");
					// Score and RankNumber go through Integer.parseInt. Null or non-numeric text
					// throws an uncaught NumberFormatException, and the whole list is lost.
					item.score = Integer.parseInt(xml.getChildText(itemElem, "Score"));
					item.rank = Integer.parseInt(xml.getChildText(itemElem, "RankNumber"));
					
					result.add(item);
				}
			}
			
     	} catch(IOException e) {
     		// The IOException is printed and not rethrown. result is still returned, so a failed
     		// call looks like an empty ranking rather than null.
     		e.printStackTrace();
     	}
     
     return result;
	}

	/**
	 * Sends insertedLevelIds as clientLevelIds and returns a GroupItem for each HaparoutLevelItem
	 * in the response.
	 */
	public final ArrayList replicateLevels(ArrayList insertedLevelIds)
	{
		ArrayList result = new ArrayList();

		String idstr = "";
		
		// Each element is cast to Integer, so an element of any other type in the raw list throws
		// ClassCastException before any request is made.
		for(Object id : insertedLevelIds)
			idstr += "        <int>" + (Integer)id + "</int>\n";
		
		// An empty list is sent as the single id 1 rather than an empty array: for [] the block
		// holds only <int>1</int>.
		if(insertedLevelIds.size()==0)
			idstr = "        <int>1</int>\n";
		
		
		HttpClient httpClient = new DefaultHttpClient();
     	HttpPost request = new HttpPost(serviceUrl);
     
     	try {
     		request.addHeader("Host", hostName);
     		request.addHeader("Content-Type", "text/xml; charset=UTF-8");
     		request.addHeader("SOAPAction", "http://tempuri.org/ReplicateLevels");
     		
     		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
     		+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
     		+ "  <soap:Body>\n"
     		+ "    <ReplicateLevels xmlns=\"http://tempuri.org/\">\n"
     		+ "      <clientLevelIds>\n"
     		+ idstr
     		+ "      </clientLevelIds>\n"
     		+ "    </ReplicateLevels>\n"
     		+ "  </soap:Body>\n"
     		+ "</soap:Envelope>";
     		StringEntity entity = new StringEntity(body, "utf-8");
     		request.setEntity(entity);
     		
     		HttpResponse response  = httpClient.execute(request);
            
			BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line = null;

			// Unlike the other calls, every line is joined back with newlines and the result is
			// parsed once, so a response spread over several lines is still read. A one-line
			// response is used as it is.
			String allfile = "";
			while((line = reader.readLine()) != null)
			{
				if(allfile.length()>0)
				{
					allfile+="\n" + line;
				}
				else
				{
					allfile=line;
				}

			}
				// When the body has no lines, allfile stays empty and parseXml is handed an empty
				// string.
				XmlHelper xml = new XmlHelper();
				org.w3c.dom.Document doc = xml.parseXml(allfile);
				
				NodeList nodeList = doc.getElementsByTagName("HaparoutLevelItem");

				for(int i=0; i<nodeList.getLength(); i++)
				{
					GroupItem item = new GroupItem();
					
					Node node = nodeList.item(i);
					Element itemElem = (Element)node;
					
					// Only LevelId is parsed as a number. groupId is not set from the response and
					// keeps the GroupItem's initial value.
					item.id = Integer.parseInt(xml.getChildText(itemElem, "LevelId"));
					item.mainWord = xml.getChildText(itemElem, "MainWord");
					item.word1 = xml.getChildText(itemElem, "Word1");
					item.wordHelp1 = xml.getChildText(itemElem, "WordHelp1");
					item.word2 = xml.getChildText(itemElem, "Word2");
					item.wordHelp2 = xml.getChildText(itemElem, "WordHelp2");
					item.word3 = xml.getChildText(itemElem, "Word3");
					item.wordHelp3 = xml.getChildText(itemElem, "WordHelp3");
					item.word4 = xml.getChildText(itemElem, "Word4");
					item.wordHelp4 = xml.getChildText(itemElem, "WordHelp4");
					item.word5 = xml.getChildText(itemElem, "Word5");
					item.wordHelp5 = xml.getChildText(itemElem, "WordHelp5");
					item.wrongWord1 = xml.getChildText(itemElem, "WrongWord1");
					item.wrongWord2 = xml.getChildText(itemElem, "WrongWord2");
					item.wrongWord3 = xml.getChildText(itemElem, "WrongWord3");
					item.wrongWord4 = xml.getChildText(itemElem, "WrongWord4");
					// The service's IsDeleted flag is stored in isLocked. Boolean.parseBoolean
					// gives true only for "true" in any letter case, so null or any other text
					// gives false.
					item.isLocked = Boolean.parseBoolean(xml.getChildText(itemElem, "IsDeleted"));
					
					result.add(item);
				}

			
     	} catch(IOException e) {
     		// The IOException is printed and not rethrown, and the list is returned empty.
     		e.printStackTrace();
     	}
     
     return result;
	}
	
	// Escapes text placed inside the SOAP envelope; null passes through unchanged
	private static String escapeXml(String text)
	{
		if(text == null)
			return null;
		// & is replaced first so that the ampersands added by the later entities are not escaped
		// again. For a<b this order gives a&lt;b, whereas replacing & last would give a&amp;lt;b.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
	
}
