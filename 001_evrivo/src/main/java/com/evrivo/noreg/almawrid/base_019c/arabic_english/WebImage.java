/*
 * Shows a dictionary picture full screen. onCreate reads the tag and url extras, and for tag img
 * builds a small HTML page whose viewport initial-scale comes from computeScale. It loads that
 * page into a zoomable WebView. computeScale takes the image number from the url path, reads its
 * bytes from the current session's dictionary, decodes only the size, and returns a factor that
 * fits a larger image inside the screen, or 1.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.WebView;

import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.translation.ImageWebViewClient;

public class WebImage extends Activity {
    WebView webView;

    /**
     * Any exception, such as a path that is not a number, is caught and gives 1.0, so the page
     * still loads unscaled.
     */
    private float computeScale(String imgUrl){
        MainController session = ((LaunchApplication) getApplicationContext()).getCurrentSession();
        Dictionary dictionary = session.getDictionary();
        if(dictionary != null){
            try
            {
                // Only the url path is used. Example: /42.jpg and /42 both become 42 once the
                // leading slash and .jpg are removed.
                String path = Uri.parse(imgUrl).getPath();
                if(!TextUtils.isEmpty(path)){
                    if (path.startsWith("/"))
                        path = path.substring(1);

                    int imageID = -1;
                    // Other extensions stay in the text, so parseInt throws and the scale falls
                    // back to 1.
                    if(path.endsWith(".jpg"))
                        imageID = Integer.parseInt(path.substring(0, path.length() - 4));
                    else
                        imageID = Integer.parseInt(path);

                    if(imageID != -1){
                        byte[] imageData = dictionary.getImageData(imageID);
                    if(imageData != null){

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // With inJustDecodeBounds only outWidth and outHeight are filled; no
                        // bitmap is allocated.
                        opts.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(imageData, 0, imageData.length, opts);

                        int screenWidth = getResources().getDisplayMetrics().widthPixels;
                        int screenHeight = getResources().getDisplayMetrics().heightPixels;

                        // Height is fitted when its ratio to the screen height is at least the
                        // width's ratio to the screen width. Example: a 1200x900 image on an
                        // 800x1280 screen gives 0.70 < 1.5, so width is fitted: 800/1200 ≈ 0.667.
                        Boolean useHeight = ((float)opts.outHeight / screenHeight >= (float)opts.outWidth / screenWidth);

                        // Images that fit on both axes keep 1, so pictures are never enlarged.
                        if(opts.outHeight > screenHeight || opts.outWidth > screenWidth){
                            if(useHeight){
                                return (float)screenHeight/(float)opts.outHeight;
                            } else {
                                return (float)screenWidth/(float)opts.outWidth;
                            }
                        }
                    }
                }
            }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        return 1.0f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.web_image);

        webView = (WebView) findViewById(R.id.webImage);
        // The picture's address is served from the dictionary.
        webView.setWebViewClient(new ImageWebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        // A wide viewport lets the page's meta viewport and its initial-scale take effect.
        webView.getSettings().setUseWideViewPort(true);

        Intent intent = getIntent();

        if (intent != null)
        {
            // The intent must carry a tag extra, or equals fails on null.
            String tag = intent.getStringExtra("tag");
            StringBuilder sb = new StringBuilder();
            String url = intent.getStringExtra("url");

            // Only img builds a page; for table or any other tag an empty page is loaded.
            if (tag.equals("img")) {
                float zoom = computeScale(url);
                sb.append("<html>");
                // Example: a scale of 0.5 writes initial-scale=0.5, so the picture opens at half
                // size.
                sb.append("<meta name=\"viewport\" content=\"target-densitydpi=device-dpi, initial-scale=").append(zoom).append("\">");
                sb.append("<img style='width: auto; height:auto;' src=\"").append(url);
                sb.append("\">");
                sb.append("</html>");
            } else if (tag.equals("table")) {
            }

            // The base URL gives the page's relative addresses a fixed origin to resolve against.
            webView.loadDataWithBaseURL("fake:/translation", sb.toString(), "text/html", "UTF-8", null);
        }
    }
}
