/*
 * Sends form-encoded POST requests and downloads images over HTTP, turning response bodies into
 * strings or bitmaps. sendPost delegates to sendPostOnly, which builds the request, applies
 * REGISTRATION_TIMEOUT, runs it on a fresh DefaultHttpClient and hands the body stream to
 * convertStreamToString. getImageFromURL uses a plain URLConnection instead and decodes the stream
 * with BitmapFactory. Every public method is synchronized on the instance, so one CmsHttp object
 * runs its requests one at a time. Failures are logged and reported as null or "" rather than
 * thrown.
 */
package com.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CmsHttp {

    public String mimeType = "text/html";
    public String encoding = "UTF-8";
    /**
     * One value, 10 * 1000 = 10000 ms, is used as the connect timeout, the socket read timeout and
     * the connection-manager wait in sendPostOnly, but only as the connect timeout in
     * getImageFromURL; since the field is public and mutable, a change affects every later call on
     * this instance.
     */
    public int REGISTRATION_TIMEOUT = 10 * 1000; // ms
    public String TAG = "CmsHttp";

    /**
     * 서버에 명령을 요청한다.
     */
    public synchronized String sendPostOnly(String php, ArrayList<NameValuePair> params) {
        // Stays null unless the server answers 200 with a body, so null covers non-200 status, I/O
        // failure and any other caught exception alike.
        String msg = null;
        try {
            final String url = php;
            UrlEncodedFormEntity urlEnc = null;
            try {
                urlEnc = new UrlEncodedFormEntity(params, encoding);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported by the JVM, so this branch only matters if encoding is
                // changed to an unsupported name.
                throw new AssertionError(e);
            }

            final HttpPost post = new HttpPost(url);
            // The entity's Content-Type header, application/x-www-form-urlencoded with the
            // charset, is added so the server parses the body as form fields.
            post.addHeader(urlEnc.getContentType());
            post.setEntity(urlEnc);
            Log.i(TAG, urlEnc.getContentType().toString());
            // A new client is created per call and its connection manager is shut down in the
            // finally block, so no connections or pools outlive the request.
            final HttpClient client = new DefaultHttpClient();
            final HttpParams httpParams = client.getParams();
            // Set the timeout in milliseconds until a connection is established.
            HttpConnectionParams.setConnectionTimeout(httpParams, REGISTRATION_TIMEOUT);
            // Set the default socket timeout (SO_TIMEOUT) // in milliseconds which is the timeout for waiting for data.
            HttpConnectionParams.setSoTimeout(httpParams, REGISTRATION_TIMEOUT);
            ConnManagerParams.setTimeout(httpParams, REGISTRATION_TIMEOUT);

            try {
                final HttpResponse resp = client.execute(post);
                final int statusCode = resp.getStatusLine().getStatusCode();
                // Only status 200 reads the body; other 2xx codes such as 204 fall into the error
                // branch and leave msg null.
                if (statusCode == HttpStatus.SC_OK) {
                    if (Log.isLoggable(TAG, Log.VERBOSE)) {
                        Log.i(TAG, "Successful authentication");
                    }

                    final HttpEntity entity = resp.getEntity();
                    if (entity != null) {
                        final InputStream instream = entity.getContent();
                        msg = convertStreamToString(instream);

                        if (instream != null) {
                            // convertStreamToString already closes the stream; this second close
                            // is harmless on a closed stream.
                            instream.close();
                        }
                    }
                } else {
                    if (Log.isLoggable(TAG, Log.VERBOSE)) {
                        Log.i(TAG, "Error Process" + resp.getStatusLine());
                    }
                }
            } catch (final IOException e) {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.i(TAG, "IOException when getting authtoken", e);
                }
            } finally {
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.i(TAG, "completing");
                }
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            Log.i(TAG, "sendPostOnly : " + e.toString());
        }
        return msg;
    }

    /**
     * Returns whatever sendPostOnly returns, including null; "" is returned only if that call
     * throws an Exception past its own catch blocks.
     */
    public synchronized String sendPost(String php, ArrayList<NameValuePair> params) {
        try {
            return sendPostOnly(php, params);
        } catch (Exception e) {
            Log.i(TAG, "sendPost : " + e.toString());
        }
        return "";
    }

    /**
     * InputStream 객체를 String 객체로 변환.
     *
     * @param is 변환할 InputStream 객체.
     * @return 변환된 String 객체.
     */
    public synchronized String convertStreamToString(InputStream is) {
        // Reads the stream line by line and appends "\n" after each line, so "a\r\nb" becomes
        // "a\nb\n"; the text is decoded with the encoding field. On a read error the partial text
        // read so far is returned, and the stream is closed in every case.
        try {
            final StringBuilder sb = new StringBuilder();
            String line = null;

            try {
                final BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding), 8);
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                reader.close();
            } catch (IOException e) {
                Log.i(TAG, "convertStreamToString : " + e.toString());
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    Log.i(TAG, "convertStreamToString : " + e.toString());
                    e.printStackTrace();
                }
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "convertStreamToString : " + e.toString());
            return "";
        }
    }

    public synchronized Bitmap getImageFromURL(String imgUrl) {
        try {
            // Image URL:
            final URL url = new URL(imgUrl);

            // URL에 접속:
            final URLConnection ucon = url.openConnection();
            // Only the connect phase is bounded; reading the image data has no timeout set here.
            ucon.setConnectTimeout(REGISTRATION_TIMEOUT);
            ucon.connect();

            // 콘텐츠 길이:
            final int contentLength = ucon.getContentLength();

            // InputStream은 bis:
            final BufferedInputStream bis = contentLength > 0
                    ? new BufferedInputStream(ucon.getInputStream(), contentLength)
                    : new BufferedInputStream(ucon.getInputStream());

            // 비트맵으로 변환:
            final Bitmap bm = BitmapFactory.decodeStream(bis);

            // 종료:
            bis.close();

            return bm;

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "getImageFromURL : " + e.toString());
        }

        return null;
    }
}
