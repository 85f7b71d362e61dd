/*
 * Builds a help page as an HTML string for the help topic named by the "type" intent extra and
 * loads it into a WebView. A missing or unknown type ends the activity before anything is built.
 * Each topic adds one or more white rounded boxes, each with its button icon embedded as a base64
 * PNG, between a shared header and footer. The combined topics list several boxes in button order,
 * and for input methods they list only the actions whose enabled flags are set.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evrivo.core.help.HelpType;
import com.evrivo.d.external.GoogleUnveilAction;
import com.evrivo.d.external.LanguageSupportAction;
import com.evrivo.d.external.VoiceSearchAction;
import com.evrivo.translation.BitmapEncoder;

public class HelpActivity extends Activity {	
	/**
	 * Shared page header with the viewport and the .box and body styles, filled once by the static
	 * block below and copied into each page.
	 */
	private static StringBuilder htmlHeader = new StringBuilder();
	/**
	 * Closes the body and html elements opened by htmlHeader.
	 */
	private static String htmlFooter = "</body>\r\n</html>";
	
	static{
		htmlHeader.append("<html>")
		.append("<head>\r\n")
		.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />\r\n")
		.append("<style type=\"text/css\">\r\n")
		.append(".box {\r\n")		
		.append("  -webkit-border-radius: 10px;\r\n")
		.append("  background-color:white;\r\n")
		.append("  padding:10px;\r\n")
		.append("  font-family:Arial;\r\n")
		.append("}\r\n")
		.append("body{ background-color:#e1e1e1;}")
		.append("</style>\r\n")
		.append("</head>\r\n")
		.append("<body>\r\n");
	}
	
	private void closeActivity(){
		 finish();
	}  
	
	// Places the web view into the activity's layout
	final void showWebView(WebView view){
		// Puts the view in a vertical layout that fills the width and wraps its height, then makes
		// that layout the whole content.
		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(view, params);
		params.gravity = Gravity.CENTER_VERTICAL;
		setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	private void appendHelpBlock(StringBuilder sb, String text, int iconResourceId){
		// Appends one box with a 44x30 icon floated to the left of the text; the bitmap is decoded
		// from resources and encoded to base64 on each call.
		sb.append("    <div class=\"box\"><img align=\"left\" width=\"44\" height=\"30\"   src=\"data:image/png;base64,")
		.append(
			BitmapEncoder.toBase64(BitmapFactory.decodeResource(this.getResources(), iconResourceId)))
		.append("\"/>").append(text)
		.append("</div>\r\n");
	}
	
	/**
	 * Like appendHelpBlock with a 30x30 icon, but the text may also hold the marker XXX, which is
	 * replaced by a 16x16 copy of an icon inside the sentence.
	 */
	private void appendInlineHelpBlock(StringBuilder sb, String text, int iconResourceId){
		sb.append("    <div class=\"box\"><img align=\"left\" width=\"30\" height=\"30\"   src=\"data:image/png;base64,")
		.append(BitmapEncoder.toBase64(
				BitmapFactory.decodeResource(this.getResources(), iconResourceId)))
		.append("\"/>");
		
		// For the pen reader the icon inside the text is the system close/clear icon, while the
		// box icon stays the pen reader button.
		if (iconResourceId == R.drawable.ic_btn_penreader){
			iconResourceId = android.R.drawable.ic_menu_close_clear_cancel;
		}
		
		StringBuilder tmp = new StringBuilder();
		tmp.append("<img width=\"16\" height=\"16\"   src=\"data:image/png;base64,");
		tmp.append(BitmapEncoder.toBase64(
				BitmapFactory.decodeResource(this.getResources(), iconResourceId)))
		.append("\"/>");
		
		// Every occurrence of XXX is replaced; text without the marker is appended unchanged.
		sb.append(text.replace("XXX", tmp.toString()))
		  .append("</div>\r\n");
	}
	
    @Override    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set for the window feature to take effect.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        HelpType helpType = null;
        Intent intent = getIntent();        
        // The extra must be the exact name of a HelpType constant, since valueOf matches names
        // case-sensitively.
        String type = intent.getStringExtra("type");
        if (type != null){
	        try{
	        	helpType = HelpType.valueOf(type);    
	        }catch(Exception x){
	        	closeActivity();  // wrong parameter 
	        	return;
	        }    	
        }
        else{
        	closeActivity();         	
        	return;
        }
        StringBuilder sb = new StringBuilder();
        // Every page starts from a copy of the shared header, so the static builder itself is not
        // changed.
        sb.append(htmlHeader);
        String tmp = "";
        switch( helpType){
        case DEFAULT:
        	tmp = this.getString(R.string.search_default_help);
        	appendHelpBlock(sb, tmp, R.drawable.button_default_search_black);
        	break;
        case WILL_CARD: 
        	tmp = this.getString(R.string.search_will_card_help);
        	appendHelpBlock(sb, tmp, R.drawable.button_wild_search_grey);
        	break;
        case FUZZY: 
        	tmp = this.getString(R.string.search_fuzzy_help);
        	appendHelpBlock(sb, tmp, R.drawable.button_fuzzy_search_grey);
        	break;
        case ANAGRAM:
        	tmp = this.getString(R.string.search_anagram_help);
        	appendHelpBlock(sb, tmp, R.drawable.button_anagram_search_grey);
        	break;
        case FULL_TEXT: 
        	tmp = this.getString(R.string.search_full_text_help);
        	appendHelpBlock(sb, tmp, R.drawable.button_fulltext_search_black);
        	break;
        case GOOGLES:
        	tmp = this.getString(R.string.qa_googles_help);
        	appendInlineHelpBlock(sb, tmp, R.drawable.ic_btn_googles);
        	break;
        case VOICE:
        	tmp = this.getString(R.string.qa_voice_help);
        	appendInlineHelpBlock(sb, tmp, R.drawable.ic_btn_speak);
        	break;
        case PENREADER: 
        	tmp = this.getString(R.string.qa_penreader_help);
        	appendInlineHelpBlock(sb, tmp, R.drawable.ic_btn_penreader);
        	break;
        case ALL_SEARCH:
        	// Common search mode with correct order of buttons
        	if (!((LaunchApplication)getApplicationContext()).getCurrentSession().getCatalog().getFullTextLists().isEmpty()) { 
	        	String selected = getIntent().getStringExtra("selected_type");
	        	HelpType type1 = HelpType.valueOf(selected);
	        	if (type1 == HelpType.DEFAULT){
		        	appendHelpBlock(sb, this.getString(R.string.search_default_help), R.drawable.button_default_search_black);
		        	sb.append("<BR>");
		        	appendHelpBlock(sb, this.getString(R.string.search_full_text_help), R.drawable.button_fulltext_search_black);
		        	sb.append("<BR>");
	        	}else{
		        	appendHelpBlock(sb, this.getString(R.string.search_full_text_help), R.drawable.button_fulltext_search_black);
		        	sb.append("<BR>");
		        	appendHelpBlock(sb, this.getString(R.string.search_default_help), R.drawable.button_default_search_black);
		        	sb.append("<BR>");
	        	}
        	}
        	else {
	        	appendHelpBlock(sb, this.getString(R.string.search_default_help), R.drawable.button_default_search_black);
	        	sb.append("<BR>");        		
        	}
        	// Common buttons
        	appendHelpBlock(sb, this.getString(R.string.search_will_card_help), R.drawable.button_wild_search_grey);
        	sb.append("<BR>");
        	appendHelpBlock(sb, this.getString(R.string.search_fuzzy_help), R.drawable.button_fuzzy_search_grey);
        	sb.append("<BR>");
        	appendHelpBlock(sb, this.getString(R.string.search_anagram_help), R.drawable.button_anagram_search_grey);        	
        	break;
        case ALL_INPUT: 
        		 String title = getString(R.string.qa_help_title);
        		 sb.append("<div align=\"center\">")
        		   .append("<b>")
        		   .append(title)
        		   .append("</b>")
        		   .append("</div>\r\n");        		 
        		// Each input action appears only if its static enabled flag is set, so the page
        		// may hold only the title.
        		if (VoiceSearchAction.enabled)
        		{
        			sb.append("<BR>");
        			String text = this.getString(R.string.qa_voice_help);
        			appendInlineHelpBlock(sb, text, R.drawable.ic_btn_speak);
        		}
        		if (GoogleUnveilAction.enabled)
        		{
        			sb.append("<BR>");
        			String text = this.getString(R.string.qa_googles_help);
        			appendInlineHelpBlock(sb, text, R.drawable.ic_btn_googles);
        		}
        		if (LanguageSupportAction.enabled)
        		{
        			sb.append("<BR>");
        			String text = this.getString(R.string.qa_penreader_help);
        			appendInlineHelpBlock(sb, text, R.drawable.ic_btn_penreader);
        		}	
        	break;
        }
        sb.append(htmlFooter);
		// The page is loaded into a view built from the application context.
		WebView wv = new WebView(this.getApplicationContext());
		// ARGB value with full alpha and the same grey as the body color in the header, so no
		// other color shows while the page loads.
		wv.setBackgroundColor(0xffe1e1e1);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// onCreate never sets content itself; the activity and the view are handed to
		// HelpWebViewClient.
		wv.setWebViewClient(new HelpWebViewClient(this, wv));										
		// The page is passed as a string with UTF-8 encoding, so the embedded images need no
		// separate requests.
		wv.loadDataWithBaseURL("fake:/translation", sb.toString(), "text/html", "UTF-8", null);
    }
}
