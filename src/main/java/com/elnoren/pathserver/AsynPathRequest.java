/*
 * Turns a URL into an XML POST request to a path server and delivers a parsed PathResponse, or an
 * IOException, through a ResponseCallback. makeupHttpRequest reads query parameters from the URL,
 * builds the body with genPostData and wraps it in an HttpPost encoded with the UrlFactory
 * charset. request sends it through HttpAsyncService and returns at once; blockRequest waits on
 * the returned Future and then feeds the same HttpCallbackAdapter itself. The adapter reads the
 * body, decodes it with Security on status 200 and copies server headers into the response.
 * client, userName and uniqueId are plain fields set through setters; an unset name or id is
 * written into the body as the text null.
 */
package com.elnoren.pathserver;

import android.text.TextUtils;
import android.util.Log;

import app.study.config.AppPaths;
import app.lib.http.HttpAsyncService;
import app.common.util.StringUtils2;
import app.lib.pathserver.PathResponseHandler;

import com.elnoren.util.Security;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.StringEntity;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

@Singleton
public class AsynPathRequest {
    public static final String TAG = "AsynPathRequest";

    public static final String REQUEST_TYPE_OPEN = "Open";
    public static final String REQUEST_TYPE_DOWNLOAD ="DownLoad";
    /**
     * Indexed by the reqType argument of genPostData. Index 0 writes an empty Operation; for
     * example, the default usestyle 2 selects DownLoad.
     */
    public static final String[] REQUEST_TYPES = {"",REQUEST_TYPE_OPEN, REQUEST_TYPE_DOWNLOAD};

    public static final int DOWNLOAD_TYPE_PAGES = 0;
    public static final int DOWNLOAD_TYPE_SINGLE = 1;

    /**
     * Not injected; it has to be set through setClient before request or blockRequest is called.
     */
    public HttpAsyncService client;

    @Inject
    public UrlFactory creator;

    public String uniqueId;

    public String userName;

    public static interface ResponseCallback {

        /**
         * response is null whenever e is set because of transport or read errors, but on a non-200
         * status both may be non-null.
         */
        void onResponse(String bookurl, PathResponse response, AsynPathRequest request, IOException e);
    }

    public static interface UrlFactory {
        URI toUri(String url);
        String charset();												//数据编码。
    }

    //生成XML格式的数据
    private String genPostData(String userName, int ssid, int reqType, String uniqueId, String ua, int usestyle, String dun, String reqBooktyp)
    {
        Log.v(TAG, "--------genPostData");
        // ssid appears twice, in SSID and in url-params. String values are escaped with escapeXml,
        // while numbers are appended raw.
        StringBuilder biud=new StringBuilder();
        biud.append("<?xml version=\"1.0\" encoding=\"GB2312\"?><Request><SSID>");
        biud.append(ssid);
        biud.append("</SSID><UserInfo Account=\"2\" name=\"");
        biud.append(escapeXml(userName));
        biud.append("\" HddKey=\"");
        biud.append(escapeXml(uniqueId));
        biud.append("\"/><Operation>");
        // A reqType outside 0 to 2 throws ArrayIndexOutOfBoundsException here.
        biud.append(REQUEST_TYPES[reqType]);
        biud.append("</Operation><ResVer>0</ResVer><ServerKey></ServerKey><AppVer>");
        biud.append(AppPaths.version);
        biud.append("</AppVer><UrlAuth></UrlAuth><url-params><p name=\"ssid\" value=\"");
        biud.append(ssid);
        biud.append("\"/><p name=\"bed\" value=\"2010-12-18\"/><p name=\"ua\" value=\"");


        biud.append(escapeXml(ua));
        biud.append("\"/><p name=\"dun\" value=\"");

        biud.append(escapeXml(dun));
        biud.append("\"/><p name=\"username\" value=\"");
        biud.append(escapeXml(userName));
        biud.append("\"/><p name=\"ipad_req_type\" value=\"");
        biud.append(reqType);
        biud.append("\"/><p name=\"req_book_type\" value=\"");
        biud.append(escapeXml(reqBooktyp));
        biud.append("\"/></url-params><ulib-info membertype=\"\" expdate=\"\" authcode=\"\"/></Request>");
        return biud.toString();
    }

    //转义XML中的特殊字符
    private static String escapeXml(String value) {
        // String.valueOf turns null into "null" before htmlEncode escapes the markup characters.
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * Returns this so calls can be chained.
     */
    public AsynPathRequest setClient(HttpAsyncService client) {
        this.client = client;
        return this;
    }

    /**
     * 构造请求
     */
    @SuppressWarnings("deprecation")
    public  HttpUriRequest makeupHttpRequest(String urlHit, UrlFactory creator)
    {
        Log.v(TAG, "--------makeupHttpRequest");
        URI uri = creator.toUri(urlHit);
        List<NameValuePair> qparams = URLEncodedUtils.parse(uri, creator.charset());
        int ssid = 0;
        int bFoundSSID = 0;
        HttpPost httpPost = null;
        int usestyle = 2;
        String reqBooktyp ="";
        String ua ="";
        String dun="";
        // Each match reassigns, so a repeated parameter keeps its last value. Names not listed are
        // ignored.
        for (NameValuePair qparam : qparams) {
            if(qparam.getName().equals("ssid"))
            {
                ssid = StringUtils2.toInt((Object) qparam.getValue());
                bFoundSSID = 1;
            }
            else if(qparam.getName().equals("usestyle")){
                usestyle =StringUtils2.toInt((Object) qparam.getValue());
            }
            else if(qparam.getName().equals("ua")){
                ua =qparam.getValue();
            }
            else if(qparam.getName().equals("dun")){
                dun =qparam.getValue();
            }
            else if(qparam.getName().equals("req_book_type")){
                reqBooktyp =qparam.getValue();
            }
        }
        // Without an ssid parameter, the ssid is the absolute hash of the raw URL, so a hash of -5
        // gives 5. The URI is also re-parsed from the raw string, and the factory's URI is kept if
        // that fails. A hash of Integer.MIN_VALUE stays negative under Math.abs.
        if(bFoundSSID==0){
            ssid = Math.abs(urlHit.hashCode());
            try {
                uri = new URI(urlHit);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        // Thrown before any network call. Neither request nor blockRequest catches it, so it
        // reaches their caller.
        if (ssid == 0)
        {
            throw new IllegalArgumentException();
        }
        // usestyle fills the reqType slot and so picks the Operation; the usestyle slot gets 0
        // when usestyle is 1, otherwise 1.
        String httpBody = genPostData(userName, ssid, usestyle, uniqueId, ua, usestyle == 1 ? 0 : 1, dun, reqBooktyp);

        // Round-trips through a string. If re-parsing fails, the earlier uri is kept.
        String httpUrl = uri.toString(); //对应于Request的URL
        try {
            uri = new URI(httpUrl);
            Log.d("bookurlpath", httpUrl);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        httpPost = new HttpPost(uri);

        AbstractHttpEntity entity = null;
        try {
            entity = new StringEntity(httpBody, creator.charset());
        } catch (java.nio.charset.UnsupportedCharsetException e) {
            e.printStackTrace();
        }

        // The content encoding header carries the charset name used to encode the body.
        entity.setContentType("text/xml");
        entity.setContentEncoding(creator.charset());

        httpPost.setEntity(entity);
        return httpPost;
    }

    /**
     * 同步请求，建议不要在主线程执行。
     */
    public  void blockRequest(String urlHit,ResponseCallback callback) {
        Log.v(TAG, "blockRequest");
        // Unlike request, this does not check client.isReady first.
        HttpUriRequest request = makeupHttpRequest(urlHit, creator);
        Future<HttpResponse> future = client.execute(request);
        HttpResponse response = null;
        IOException exception = null;
        HttpCallbackAdapter httpCallback = new HttpCallbackAdapter(urlHit, callback);
        try{
            // Blocks the calling thread until the response arrives.
            response = future.get();
        } catch (ExecutionException e) {
            Throwable t = e.getCause();
            if (t instanceof IOException) {
                exception = (IOException) t;
            } else {
                Log.e(TAG, "", e);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "", e);
        }

        try {
            // Reusing the adapter makes the blocking and async paths report identically. An
            // IOException while reading the body is forwarded to the callback.
            httpCallback.onComplete(request, response, null, exception);
        } catch (IOException e) {
            e.printStackTrace();
            callback.onResponse(urlHit, null, this, e);
        }
    }

    public void request(String urlHit,ResponseCallback callback) {
        Log.v(TAG, "request");
        // When the client is not ready, the failure is reported through the callback rather than
        // thrown.
        if (!client.isReady()) {
            callback.onResponse(urlHit, null, this, new IOException("Can't connect HttpAsyncService!"));
            return;
        }
        HttpUriRequest request = makeupHttpRequest(urlHit, creator);
        client.send(request, new HttpCallbackAdapter(urlHit, callback));
    }

    public void setUniqueId(String uniqueId){
        this.uniqueId = uniqueId;
    }

    public void setUserName(String userName){
        this.userName = userName;
    }

    private String getHeader(String elementName,HttpResponse response)
    {
        Log.v(TAG, "--------getHeader");
        Header header = response.getFirstHeader(elementName);
        // A missing header becomes an empty string, never null.
        return header != null ? header.getValue() : "";
    }

    private PathResponse xmlToObject(Reader reader) throws ParserConfigurationException, SAXException, IOException {
        try{
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            try {
                // Turns off external entity resolution. A parser lacking these features still
                // parses, because the SAXException is ignored.
                xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException ignored) {
                //解析器不支持这些特性
            }
            PathResponseHandler handler = new PathResponseHandler();
            xmlReader.setContentHandler(handler);
            xmlReader.parse(new InputSource(reader));
            return handler.getResponse();
        }finally{
            // The reader is closed even when parsing throws.
            if(reader != null)
                reader.close();
        }
    }

    class HttpCallbackAdapter implements HttpAsyncService.HttpCallback{
        public String url;
        public ResponseCallback callback;
        public HttpCallbackAdapter(String url, ResponseCallback callback) {
            Log.v(TAG, "HttpCallback");
            this.url = url;
            this.callback = callback;
        }

        @Override
        public void onComplete(HttpUriRequest request, HttpResponse response, Object context, IOException e) throws IOException {
            Log.v(TAG, "callback PathRequestCallback callback.callback");
            // Transport failures end here with a null response.
            if(e != null)
            {
                callback.onResponse(url, null, AsynPathRequest.this, e);
                return;
            }
            StatusLine statusLine = response.getStatusLine();
            HttpEntity inEntity = response.getEntity();

            // A length of -1 means the server did not declare one.
            int contentLength = (int) inEntity.getContentLength();
            PathResponse pr = null;

            // Only a URL with ssid= after its first character goes to the server branch: for
            // x?ssid=5 indexOf gives 2. Others are answered locally.
            if(url.indexOf("ssid=") > 0)
            {
                // The buffer is sized from the declared length, so an unknown length is rejected.
                if (contentLength < 0) {
                    callback.onResponse(url, null, AsynPathRequest.this, new IOException("The server is unservicable!"));
                    return;
                }

                InputStream in = inEntity.getContent();
                byte[] content = new byte[contentLength];
                int off = 0;

                // Reads until end of stream or until the buffer is full; bytes beyond the
                // declared length are left unread.
                while (off < content.length) {
                    int len = in.read(content, off, content.length - off);
                    if (len == -1)
                        break;
                    off += len;
                }

                // Releases the connection once the body has been read.
                inEntity.consumeContent();

                int status = statusLine.getStatusCode();
                if(status!=200){
                    //在非200的情况下,服务器返回的是xml文档
                    try {
                        // Error bodies are parsed as plain UTF-8, without Security decoding.
                        pr = xmlToObject(new InputStreamReader(
                                new ByteArrayInputStream(content), "utf-8"));
                    } catch (ParserConfigurationException e1) {
                        Log.e(TAG, e1.getMessage(), e1);
                    } catch (SAXException e1) {
                        Log.e(TAG, e1.getMessage(), e1);
                    }
                }else{
                    // Decodes only the bytes actually read. A short read is rejected even if
                    // decoding worked: 100 declared and 80 read gives the message
                    // Server:100,Client:80.
                    byte[] newContent = new Security().DecodeData(content, off);
                    if (newContent == null || off != contentLength)
                    {
                        callback.onResponse(url, null, AsynPathRequest.this, new IOException("Parses xml data error.(Server:"+contentLength+",Client:"+off+")"));
                        return;
                    }

                    try {
                        pr = xmlToObject(new InputStreamReader(
                                new ByteArrayInputStream(newContent), creator.charset()));
                        // These setters share the try with parsing, so they only run if parsing
                        // succeeded.
                        String ServerAuth = getHeader("ServerAuth", response);
                        String ssrand = getHeader("ssrand", response);
                        String britannia = getHeader("uact", response);
                        pr.setServerAuth(ServerAuth);
                        pr.setSSRand(ssrand);
                        // An empty uact gives 0. A non-numeric value throws NumberFormatException
                        // out of onComplete.
                        pr.setUserAccount(britannia != null && britannia.length() > 0 ? Integer.parseInt(britannia) : 0);
                        pr.setSSCT(getHeader("SSCT", response));
                    } catch (ParserConfigurationException e1) {
                        Log.e(TAG, e1.getMessage(), e1);
                    } catch (SAXException e1) {
                        Log.e(TAG, e1.getMessage(), e1);
                    }
                }

                // The parsed error document is still passed along, possibly null, with an
                // IOException carrying the status.
                if(status!= 200)
                {
                    callback.onResponse(url, pr, AsynPathRequest.this, new IOException("("+status+")The server is unservicable!"));
                    return;
                }
            }
            else{
                // Built locally with no network data. The SSId matches the ssid makeupHttpRequest
                // derived for this URL, which has no ssid parameter.
                pr = new PathResponse();
                pr.setBookUrl(url);
                pr.setSSId(""+Math.abs(url.hashCode()));
            }

            // e is null here. On status 200 pr can still be null if the XML failed to parse.
            callback.onResponse(url, pr, AsynPathRequest.this, e);
        }

    }
}
