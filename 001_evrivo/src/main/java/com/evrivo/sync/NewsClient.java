/*
 * Talks to a news server over HTTP. fetchNews downloads an XML response and keeps it as text, and
 * getAds and getNews parse it into ads and news items the first time they are called after each
 * successful fetch. responseXml and the needsParse flag carry the state between fetch and parse: a
 * failed parse leaves the flag set, so the next read tries again. signIn and signOut post a
 * product id and an optional push registration id to sub-paths of a server URL. The static
 * fetchPicture requests an image, optionally with a size query.
 */
package com.evrivo.sync;

import android.content.Context;
import android.text.TextUtils;

import com.evrivo.noreg.almawrid.base_019c.arabic_english.TestModeDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Fetches news and ads, signs in and out for push messages and fetches pictures.
 */
public final class NewsClient {
    /**
     * Parses the start_date, finish_date and date attributes as year-month-day; a single instance
     * is shared by all clients.
     */
    private final static SimpleDateFormat dateFormat =  new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Maps each of five NewsEvent values to its event name string.
     */
    private final static Map eventNames = new HashMap();
    
    static {
        eventNames.put(NewsEvent.AllNewsViewed, "all_news_viewed");
        eventNames.put(NewsEvent.BannerClicked, "banner_clicked");
        eventNames.put(NewsEvent.BannerViewed, "banner_viewed");
        eventNames.put(NewsEvent.NewLinkClicked, "news_link_clicked");
        eventNames.put(NewsEvent.NewsViewed, "news_viewed");
    }
    
    /**
     * fetchNews sends base and shellId only in place of productId.
     */
    private final String base;
    private final Integer productId;
    private final Integer shellId;
    private String responseXml;
    /**
     * Sent as the protocol query parameter on every news fetch.
     */
    private final Integer protocolVersion = 1;
    /**
     * Both lists start empty, so getAds and getNews return an empty list rather than null before
     * any successful fetch and parse.
     */
    private List ads = Collections.emptyList();
    private List news = Collections.emptyList();
    /**
     * Set by a successful fetch and cleared by a successful parse, so the same XML is parsed only
     * once.
     */
    private boolean needsParse = false;

    public NewsClient(int productId) {
        this.base = null;
        this.productId = productId;
        this.shellId = null;
    }
    
    
    /**
     * Returns null instead of throwing when the text cannot be parsed, and parseResponse treats
     * null as failure. The string becomes bytes in the platform default charset before parsing.
     */
    private static Document parseXml(String string) {
        DocumentBuilder builder;
        Document doc = null;
        try {
            DocumentBuilderFactory.newInstance().setCoalescing(true);
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                // the parser does not support these features
            }
            builder = factory.newDocumentBuilder();
            doc = builder.parse(new ByteArrayInputStream(string.getBytes()));
        } 
        catch (Exception e) {
            e.printStackTrace();
        } 
        return doc;
    }
    
    /**
     * Reads the direct <ad> children of the first <ads> element and skips other child nodes, such
     * as whitespace text. Each ad needs id, start_date, finish_date and url attributes. A missing
     * one gives a NullPointerException, a bad number a NumberFormatException and a bad date a
     * ParseException. A malformed url is only logged, which leaves the ad's URL unset.
     */
    private static List parseAds(Document doc)
            throws ParseException {
        NodeList nodes = doc.getElementsByTagName("ads");
        // no messages
        if (nodes.getLength() == 0) {
            return Collections.emptyList();
        } 

        // get list of <ad> children elements
        NodeList adsElements = nodes.item(0).getChildNodes();
        List adsList = new ArrayList();
        for (int i = 0; i < adsElements.getLength(); i++) {
            Node adNode = adsElements.item(i);
            // not... skip it
            if (!adNode.getNodeName().equals("ad")) 
            {
                continue;
            }
            Advertisement ad = new Advertisement();

            // List of messages elements
            NodeList messages;

            // fetch attributes
            NamedNodeMap attributes = adNode.getAttributes();
            if (attributes != null) {
                String id = attributes.getNamedItem("id").getNodeValue();          
                String startDate = attributes.getNamedItem("start_date").getNodeValue();
                String finishDate = attributes.getNamedItem("finish_date").getNodeValue();

                String adUrl = attributes.getNamedItem("url").getNodeValue();
                ad.setId(Integer.parseInt(id));
                ad.setStartDate(dateFormat.parse(startDate));
                ad.setFinishDate(dateFormat.parse(finishDate));
                URL url = null;
                try {
                    url = new URL(adUrl);
                    ad.setUrl(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
            Element item = (Element)adNode;

            // getElementsByTagName searches all descendants, so message elements nested at any
            // depth inside the ad are collected.
            messages = item.getElementsByTagName("message");
            String lang;
            String locale;
            URL url;
            for (int m = 0; m < messages.getLength(); m++) {
                Node message = messages.item(m);
                attributes = message.getAttributes();
                lang = attributes.getNamedItem("lang").getNodeValue();
                locale = attributes.getNamedItem("locale").getNodeValue();
                String picUrl = attributes.getNamedItem("url").getNodeValue();
                // Any failure building a message URL or adding it becomes a ParseException whose
                // error offset is the message index; the third message, for example, gives offset
                // 2.
                try {
                    url = new URL(picUrl);
                    ad.addMessage(locale, lang, url);

                } catch (Exception e) {
                    // catch all
                    throw new ParseException("Not correct message url with  lang = " + lang, m);
                }

            }
            adsList.add(ad);

        }

        return adsList;
    }
    
    
    /**
     * Returns false and does nothing unless a fetch has stored new XML since the last successful
     * parse. ads is assigned before news, so if news parsing throws, ads already holds the new
     * list while news keeps the old one, and needsParse stays set.
     */
    private boolean parseResponse() {
        // nothing new to parse
        if (!needsParse) {
            return false;
        }
        if (responseXml == null) {
            return false;
        }
        // ok, parse
        try {
            Document doc = parseXml(responseXml);
            if (doc == null) {
                return false;
            }
            ads = parseAds(doc);
            news = parseNews(doc);
            
            
            
            needsParse = false;
            return true;
        } catch (Exception e) {
            // catch all
            e.printStackTrace();
            return false;
        }
    }
    
    public List getAds() {
        // The result of parseResponse is ignored, so the caller gets whatever list is current,
        // possibly one from an earlier response.
        parseResponse();
        return ads;
        
    }
    
    
    /**
     * Only the scheme, host and path of the URL are kept, with the default port, so any query or
     * explicit port in it is dropped. A URI syntax error is logged and null is returned. The
     * caller must close the returned stream.
     */
    public static InputStream fetchPicture(URL uri, int width, int height) throws IOException {
        
        if (width < 0  || height < 0) throw new IllegalArgumentException("width and height must be > 0");
        HttpClient client = new DefaultHttpClient();
        HttpGet getFile = null;
        InputStream resultsStream = null;
        
        try {                  
            getFile = new HttpGet();
            List pairs = new ArrayList(1);
            pairs.add(new BasicNameValuePair("size",String.valueOf(width) + "x" + String.valueOf(height)));
          
            // Width and height both zero mean no size query; otherwise a query such as size=120x80
            // is added for 120 by 80, and also for 0 by 80 (size=0x80).
            if (width != 0 || height != 0) {
              URI serverUri = URIUtils.createURI(uri.getProtocol(), 
                      uri.getHost(), 
                      -1, 
                      uri.getPath(), 
                      URLEncodedUtils.format(pairs, HTTP.UTF_8),
                      null);
              getFile.setURI(serverUri);
            }
            else {
              URI serverUri = URIUtils.createURI(uri.getProtocol(), 
                      uri.getHost(), 
                      -1, 
                      uri.getPath(), null,
                      null);
              getFile.setURI(serverUri);
            }

                                          
            HttpResponse response = client.execute(getFile);

            // Only 404 is treated as an error; any other status still returns the response body
            // stream.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND)  {
                throw new IOException("Not correct picture size");
            }
            
            resultsStream = response.getEntity().getContent();
            
                
         }   
        catch (URISyntaxException e) {
                e.printStackTrace();
        }

        return resultsStream;
    }
    
    
    /**
     * Posts a form to serverUrl over HTTP/1.0 and returns true only for status 200; protocol and
     * I/O errors are logged and give false. The form always carries product_id, adds
     * registration_id only when pushId is non-empty, and adds devel=1 only when devel is set.
     */
    private boolean postRegistration(URI serverUrl, String pushId, boolean devel) {
        boolean correctRegistration = false;

        HttpClient client = new DefaultHttpClient();         
        client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_0);

        HttpPost postServlet = new HttpPost();

        // data in request
        List formDataList = new ArrayList();
        // set registration id if it is not empty
        if (!TextUtils.isEmpty(pushId)) {
            formDataList.add(new BasicNameValuePair("registration_id", pushId));
        } 
        formDataList.add(new BasicNameValuePair("product_id",String.valueOf(productId)));
        if (devel) {
            formDataList.add(new BasicNameValuePair("devel",String.valueOf(1)));
        }

        try {
            postServlet.setEntity(new UrlEncodedFormEntity(formDataList,  HTTP.UTF_8));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        postServlet.setURI(serverUrl); 

        HttpResponse response = null;
        try {
            response = client.execute(postServlet);

            int code = response.getStatusLine().getStatusCode();
            if (code == HttpStatus.SC_OK) {
                correctRegistration  = true;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return correctRegistration;

    } 
    
    public boolean signIn(URI serverUrl, String pushId, Context ctx) {
        // The path comes from appending "/sign" to the URL's string form, and devel mode follows
        // the KEY_NEWS_DEVEL test-mode setting for ctx.
        return postRegistration(URI.create(serverUrl.toString() + "/sign"), pushId, TestModeDialog.getTestModeFlag(ctx, "KEY_NEWS_DEVEL"));
    }
    
    
    public boolean signOut(URI serverUrl, String pushId) {
        // Same as signIn, but to "/sign_out" and never in devel mode.
        return postRegistration(URI.create(serverUrl.toString() + "/sign_out"), pushId, false);
    }
    
    
    /**
     * Only the scheme, host and port of uri are used: the path is set to "", so any path or query
     * in uri is ignored. HTTP 200 stores the body for lazy parsing. Any
     * exception, including the one thrown for 400, reaches the catch below and becomes an
     * IOException with no message. Any other status returns false.
     */
    public boolean fetchNews(URI uri, RegistrationInfo info) throws IOException {
        HttpClient client = new DefaultHttpClient(); 
        HttpGet getFile = null;
        // need to be GET
        getFile = new HttpGet();
        
        // Query parameters keep insertion order: product_id (or shell_id and base), then protocol,
        // then the optional info fields. imei is added without a null check, unlike the other info
        // fields.
        List pairs = new ArrayList();
        if (productId != null)
          pairs.add(new BasicNameValuePair("product_id", productId.toString()));
        else {
            pairs.add(new BasicNameValuePair("shell_id", shellId.toString()));
            pairs.add(new BasicNameValuePair("base", base.toString()));
        }
        pairs.add(new BasicNameValuePair("protocol", protocolVersion.toString()));
        if (info.from != null)
              pairs.add(new BasicNameValuePair("from", info.from));
        
        if (info.push != null)
              pairs.add(new BasicNameValuePair("push", info.push));
        
        if (info.account != null)
              pairs.add(new BasicNameValuePair("account", info.account));
        
        pairs.add(new BasicNameValuePair("imei", info.imei));
        
        
        if (info.pushId != null)
            pairs.add(new BasicNameValuePair("push_id", info.pushId));
        
        if (info.modification != null)
            pairs.add(new BasicNameValuePair("modification", info.modification));

        if (info.devel != null)
            pairs.add(new BasicNameValuePair("devel", info.devel));

        URI serverUri;
        try {
              serverUri = URIUtils.createURI(uri.getScheme(), 
                      uri.getHost(), 
                      uri.getPort(), 
                      "", 
                      URLEncodedUtils.format(pairs, HTTP.UTF_8),
                      null);
              getFile.setURI(serverUri);
                                          
              HttpResponse response = client.execute(getFile);
              // The body is read fully into responseXml as a string, replacing any earlier
              // response, and marked for the next lazy parse.
              if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)  {
                  responseXml = EntityUtils.toString(response.getEntity());
                  needsParse = true;
                  return true;
              }
              else if(response.getStatusLine().getStatusCode() == HttpStatus.SC_BAD_REQUEST) {
                  throw (new IllegalArgumentException("Not correct reguest" + EntityUtils.toString(response.getEntity())));
             }
              else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
                  // 500 and every unlisted status leave responseXml and needsParse unchanged, so
                  // the last successful response can still be read.
                  return false;
              }
                 
                
            } catch (Exception e) {
                e.printStackTrace();
                throw new IOException();
            } 
        return false;
        
        
    }
    
    public List getNews() {
        parseResponse();
        return news;
    }





    /**
     * Walks the <item> children of the first <news> element in the same way parseAds walks ads.
     * Each item needs id and date, and each descendant <message> needs lang and locale, or a
     * NullPointerException follows. Each message becomes a NewsMessage added to its item in
     * document order.
     */
    private List parseNews(Document doc)throws ParseException {
        NodeList nodes = doc.getElementsByTagName("news");
        // no messages
        if (nodes.getLength() == 0) {
                return Collections.emptyList();
        } 

        // get list of <item> children elements
        NodeList newsElements = nodes.item(0).getChildNodes();
        List newsList = new ArrayList();

        for (int i = 0; i < newsElements.getLength(); i++) {
                Node newsNode = newsElements.item(i);
                // not... skip it
                if (!newsNode.getNodeName().equals("item")) {
                        continue;
                }
                NewsItem newsItem = new NewsItem();
                // fetch attributes
                NamedNodeMap attributes = newsNode.getAttributes();
                if (attributes != null) {
                        String id = attributes.getNamedItem("id").getNodeValue();          
                        String date = attributes.getNamedItem("date").getNodeValue();
                        newsItem.setId(Integer.parseInt(id));

                        newsItem.setDate(dateFormat.parse(date));                        
                        
                        

                }

                Element newsElem = (Element)newsNode;

                NodeList messages = newsElem.getElementsByTagName("message");
                String lang;
                String locale;

                for (int j = 0; j < messages.getLength(); j++) {                               

                    Element messageNode = (Element)messages.item(j);
                    NewsMessage message = new NewsMessage();
                    attributes = messageNode.getAttributes();
                    lang = attributes.getNamedItem("lang").getNodeValue();
                    locale = attributes.getNamedItem("locale").getNodeValue();

                    NodeList titleNodes = messageNode.getElementsByTagName("title");

                    String title = "";
                    String body = "";

                    // The title is read only when there is exactly one <title>; two <title>
                    // elements give an empty title, not the first one.
                    if (titleNodes.getLength() == 1) {
                        title = XmlTextReader.getText(titleNodes.item(0));                               
                    }

                    NodeList bodyNodes = messageNode.getElementsByTagName("body");
                    // All <body> texts are joined in document order: "Hello " and "world" give
                    // "Hello world", and no body leaves it empty.
                    if (bodyNodes.getLength() > 0) {
                        for (int k = 0; k < bodyNodes.getLength(); k++) {
                            body += XmlTextReader.getText(bodyNodes.item(k));
                        }
                    }
                    message.setTitle(title);
                    message.setLocale(locale);
                    message.setLang(lang);
                    message.setBody(body);

                    newsItem.addMessage(message);                           
                }
                newsList.add(newsItem);
        }
        return newsList;  
    }
    
    

}
