/*
 * Sends blocking HTTP GET or POST requests with Apache HttpClient and returns the response body as
 * a String. Failures come back as strings, not as exceptions. The two-argument makeServiceCall
 * first checks connectivity through isOnline, using the Context given to the constructor, then
 * hands off to the three-argument form. That form builds a fresh client with 5-second timeouts,
 * sends the request and stores the body in the response field before returning it. Every error
 * message contains the marker !Error!, so a caller can tell a failure from a body only by
 * inspecting the text.
 */
package com.Garbemex.ConnectionUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
	 
    /**
     * Each instance keeps its own value. Each successful call overwrites it just before returning
     * it.
     */
    String response = null;
    /**
     * Only these two values send a request; with any other value httpResponse stays null and
     * reading its entity throws NullPointerException.
     */
    public final static int GET = 1;
    public final static int POST = 2;
    private Context mContext;
    public ServiceHandler(Context context) { 
    	mContext = context;
    }
 
    /**
     * Making service call
     * @url - url to make request
     * @method - http request method
     * */
    public String makeServiceCall(String url, int method) {
    	// Only this overload checks connectivity; calling the three-argument form directly skips
    	// the check and lands in the IOException path when offline.
    	if(isOnline())
    	{
    		return makeServiceCall(url, method, null);
    	}
    	else
    	{
    		return "Network Connection !Error!";
    	}
    }
 
    /**
     * Making service call
     * @url - url to make request
     * @method - http request method
     * @params - http request params
     * */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            // http client
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpParams httpparams=httpClient.getParams();
            // 5000 ms to open the connection and 5000 ms of silence while reading; a stalled read
            // surfaces as SocketTimeoutException.
            HttpConnectionParams.setConnectionTimeout(httpparams,5000);
            HttpConnectionParams.setSoTimeout(httpparams, 5000);
            httpClient.setParams(httpparams);
            HttpResponse httpResponse = null;
            
            // Checking http request method type
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                //set the headers
                httpPost.setHeader("Pkg-Name", "com.example.AlQuran");
                
                // adding post params
                if (params != null) {
                    // With null params the POST is sent with no body.
                    httpPost.setEntity(new UrlEncodedFormEntity(params));
                }
 
                httpResponse = httpClient.execute(httpPost);
 
            } else if (method == GET) {
                // appending params to url
            	
                if (params != null) {
                    // Form-encodes the pairs as UTF-8, so a pair q with value "a b" turns the url
                    // into url?q=a+b.
                    String paramString = URLEncodedUtils
                            .format(params, "utf-8");
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);

                httpResponse = httpClient.execute(httpGet);
            }
				// Reads the whole body into memory; when the response names no charset,
				// EntityUtils decodes it as ISO-8859-1.
				response = EntityUtils.toString(httpResponse.getEntity());
 
        }catch(UnsupportedEncodingException uue){
        	return "unsuporrtedEncoding !Error! "+uue.toString();
        }catch(ClientProtocolException cpe){
        	return "ClientProtocol !Error! "+cpe.toString();
        }catch(SocketTimeoutException ste){
        	// These three catches must stay above the IOException catch, because each caught type
        	// is a subclass of IOException and Java rejects a subclass catch placed after its
        	// superclass.
        	return "SocketTimeout !Error! "+ste.toString();
        }
        catch (IOException e) {
        	// Catches every other I/O failure, such as a connect timeout or an unknown host, and
        	// returns a fixed message that drops the exception detail.
        	return "I/O !Error! Check your Internet connection";
            
        }
 
        return response;
 
    }
    
 
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // False when there is no active network or when it is not yet connected.
        return (networkInfo != null && networkInfo.isConnected());
    }

	
}
