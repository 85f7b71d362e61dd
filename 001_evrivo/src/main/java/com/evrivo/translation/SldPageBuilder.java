/*
 * Builds the HTML page of one dictionary entry. A caller sets the word item, and optionally a
 * dictionary and a custom renderer, and loads styles through setStyles or loadDictionary; begin
 * must come next, because it makes the output buffer and block collector that the later calls
 * write to. Each processBlock call prepares one block, names its language, marks highlight hits,
 * records its style and passes it to the collector. writeHtml then writes the head with zoom
 * limits, CSS for only the recorded styles and scripts, an optional title, and a body drawn by a
 * renderer from the collected blocks; getHtml returns the encoded text.
 */
package com.evrivo.translation;

import android.content.Context;
import android.os.Build;
import android.text.SpannableStringBuilder;

import com.evrivo.core.AppSettings;
import com.evrivo.core.AppUtils;
import com.evrivo.core.Dictionary;
import com.evrivo.core.MainController;
import com.evrivo.core.WordItem;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.LaunchApplication;
import com.evrivo.noreg.almawrid.base_019c.arabic_english.R;
import com.evrivo.settings.PreferenceFontActivity;
import com.evrivo.translation.blocks.BlockType;
import com.evrivo.translation.blocks.ArticleBlock;
import com.evrivo.translation.demo.BasePageBuilder;
import com.evrivo.translation.html.HtmlRenderer;
import com.evrivo.translation.html.PageRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SldPageBuilder extends BasePageBuilder {
	
	/**
	 * True from begin until writeHtml returns; an exception inside writeHtml leaves it true.
	 */
	private boolean rendering;
	
	private PageRenderer renderer;
	
	/**
	 * When set, writeHtml uses it with the collector instead of creating an HtmlRenderer, and
	 * release does not close it.
	 */
	private PageRenderer customRenderer;

	/**
	 * Maps a style index to its CSS rule text; setStyles fills this map and stylesHtmlCustom with
	 * the same text for each index, and writeHtml reads the custom one when the word item has a
	 * custom style.
	 */
	private HashMap stylesHtml = new HashMap();
	
	private HashMap stylesHtmlCustom = new HashMap();
	
	/**
	 * Set only by setDictionary with a non-null value; once set it takes precedence over the
	 * session's default dictionary in getDictionary.
	 */
	private Dictionary dictionaryOverride;

	private Dictionary dictionary;
	
	private FontMode fontMode = FontMode.MODE_NORMAL;
	
	protected PageListener listener;

	private Context context;
	
	private StringBuilder buffer;
	
	private HtmlBuffer output;
	

	private ArrayList styles;

	private WordItem wordItem;

	/**
	 * Style indexes of the blocks processed since the last begin; writeHtml emits CSS rules only
	 * for these.
	 */
	private HashSet usedStyles = new HashSet();

	/**
	 * Read once when the class loads; if the resource cannot be read, class initialisation fails
	 * with ExceptionInInitializerError and no builder can be made.
	 */
	private static final String functionsScript;

    private MainController dictionaryProvider;

    static {
		try {
			InputStream is = LaunchApplication.getInstance().getResources().openRawResource(R.raw.functions);
			functionsScript = AppUtils.readStream(is);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}// end - static 

    public SldPageBuilder(Context context){
        this.context = context;
        // The application context must be a LaunchApplication or this cast throws; the session is
        // captured once, so getDictionary uses the session that was current at construction.
        this.dictionaryProvider =  ((LaunchApplication)context.getApplicationContext()).getCurrentSession();
    }// end  - ctor
   

	/**
	 * The selector is .S plus the index, followed by the block from toCss, so index 3 gives a rule
	 * beginning ".S3 {".
	 */
	private static void appendStyle(StringBuilder sb, SldStyleInfo style,	int index) {
		sb.append(".S").append(index).append(" ").append(style.toCss()).append('\n');
	}// end - appendStyle

	
	public static FontMode detectFontMode() {
		// Build.VERSION.SDK is parsed as an API level: 5 through 7 keep normal mode, e.g. 7 gives
		// MODE_NORMAL, and any other level, e.g. 19, gives MODE_CUSTOM_FONT, which makes writeHtml
		// add the DejaVu Sans font face.
		final int sdk = Integer.parseInt(Build.VERSION.SDK);
		if(sdk >= Build.VERSION_CODES.ECLAIR &&  sdk <= Build.VERSION_CODES.ECLAIR_MR1)
			return FontMode.MODE_NORMAL;
		else return FontMode.MODE_CUSTOM_FONT;
	}// end - detectFontMode

	public final Context getContext() {
		return context;
	}// end - getContext
	
	// '-', newline and the Arabic semicolon always count as word characters
	public final boolean isWordChar(char c){
		switch(c){
		case '-':
		case '\n':
		case '\u061b': return true;
		default:
			// Other characters are decided by the dictionary captured in begin, so this needs
			// begin to have run first.
			return dictionary.isSelected(c);
		}// end -switch
	}// end - isWordChar
	
	/**
	 * Phonetic characters: IPA letters, their modifier letters and the phonetic extensions.
	 */
	public final boolean isPhoneticChar(char c){
		return (c >= '\u0250' && c <= '\u02FF') || (c >= '\u1D00' && c <= '\u1DBF');
	}// end - isPhoneticChar
	
	/**
	 * Characters drawn as pictures in MODE_NORMAL: phonetic characters and mathematical symbols.
	 */
	public final boolean isFormulaChar(char c){
		return isPhoneticChar(c) || Character.getType(c) == Character.MATH_SYMBOL;
	}// end - isFormulaChar
	
	/**
	 * A word of the translation is a link: a tap looks it up in the list of its language.
	 */
	public final boolean isClickable(ArticleBlock block){
		return block.active && block.translation && block.type == BlockType.BlockTypeText;
	}// end - isClickable

	public final boolean sameLevel( int i1, int i2){
		// Compares the vertical levels of two styles by their indexes in the style list; in toCss
		// level 0 is baseline, 1 sub and 2 super.
		return ((SldStyleInfo) styles.get(i1)).getLevel() ==  ((SldStyleInfo) styles.get(i2)).getLevel();
	}// end - sameLevel

    int blockCount = 0;
    @Override
	public final boolean processBlock(ArticleBlock block) {
      
    	// block.styleId is an index into styles, so setStyles must run before any block is processed.
    	final int styleId =  block.styleId;
		
    	block.text = prepareText(block.text);
		
		final int lang = ((SldStyleInfo) styles.get(styleId)).getLanguage();
		block.languageName = AppUtils.getLanguageName(lang);
		blockCount++;
		
		// A text block with a word of the search that found the entry is highlighted (shdd-hl).
		final HashSet highlightWords = wordItem.getHighlightWords();
		if (highlightWords != null && block.type == BlockType.BlockTypeText && block.text != null) {
			// Splits on runs of anything that is neither letter nor digit, so "Well-known, 2x"
			// yields Well, known and 2x; each token is tried as is and lowercased, so Well also
			// matches a stored well.
			for (String token : block.text.split("[^\\p{L}\\p{N}]+")) {
				if (highlightWords.contains(token) || highlightWords.contains(token.toLowerCase())) {
					block.highlighted = true;
					break;
				}
			}
		}// end - if

		usedStyles.add(block.styleId);
		// The collector is created in begin, so a block processed before begin fails here.
		blockCollector.processBlock(block); 
		
		return true;
    }// end - processBlock
    
	private BlockCollector blockCollector;

	public final void loadDictionary() {
	 // A null dictionary leaves the current styles in place.
	 final Dictionary dictionary = getDictionary();
	 if(dictionary != null) setStyles(dictionary.getStyleList());
	}// end - loadDictionary
    
	public final boolean isSkippedBlock(final ArticleBlock block) {

        // Only a translation text block, in a filtered word item without a custom style, can be
        // skipped, and only when it is secondary text.
        final boolean translationBlock = (block.translation && 
				block.type == BlockType.BlockTypeText && 
				!wordItem.isCustomStyle() && wordItem.isFiltered());

		return translationBlock && block.secondary;
	}// end - isSkippedBlock
	
	@Override
	public final void begin() {
		super.begin();
		rendering = true;
		// Closes the previous page's renderer and drops its output before the new state is made.
		release();
		
		 // The listener runs after release and before the new output buffer exists, so append must
		 // not be called from onBuilderReady.
		 if(listener != null) listener.onBuilderReady(this);

		fontMode = detectFontMode();
		usedStyles.clear();
		output = new HtmlBufferImpl();
		
		buffer = new StringBuilder();
		blockCollector = new BlockCollector();
		
		// The dictionary is fixed here for the page; a later setDictionary affects isWordChar only
		// after the next begin.
		dictionary = getDictionary();
		blockCount = 0;

	}// end - begin
	
	public final Dictionary getDictionary() {
		// setDictionary ignores null, so once an override is set this never returns to the session
		// default.
		return dictionaryOverride == null ? 
                dictionaryProvider.getDefaultDictionary() :
				dictionaryOverride;
	}// end - getDictionary

	@Override
	public final void writeHtml() {
		append("<HTML>\n<HEAD>\n<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">\n");
		
		// ////////////////////////////////////////////
		// Compute zoom coefficient
		// ////////////////////////////////////////////
		int fontSize =  wordItem.isCustomStyle() ? PreferenceFontActivity.defaultFontSize : AppSettings.getFontSize();
		// Zoom limits are 50 and 270 divided by the font size, e.g. a size of 100 gives a minimum
		// scale of 0.5 and a maximum of 2.7.
		float minScale = (float) 50/(float)fontSize;
		float maxScale = (float) 270/(float)fontSize;
		append("<meta name=\"viewport\" content=\"initial-scale=1.0; maximum-scale=").append(Float.toString(maxScale)).append("; minimum-scale=").append(Float.toString(minScale));
		append("; \">\n");
		
		append("<STYLE type=\"text/css\" media=\"screen\">\n");
		if (!usedStyles.isEmpty()) {
			
			final Iterator iterator = usedStyles.iterator();
			while(iterator.hasNext()){
				final Integer style = (Integer)iterator.next();
				append(String.valueOf(wordItem.isCustomStyle() ?  stylesHtmlCustom.get(style)  :  stylesHtml.get(style))).append("\n");
			}// end - while
		}// end - if
		
		append(".INPUT {\r\n color: green;\r\n background-color: #ff0000;        \r\n}");
		
		final WordItem wordItem = this.wordItem;
		
		append("SPAN.fs{font-size: 0px;}\n");
		append("*[shdd-hl] * {background-color:#FFDE10;}\n");
		append("#table_in td {\n").append("\tborder:#000 thin solid;\n").append("}\n");
		 append("html{-webkit-text-size-adjust: none;}");
		append("div.line {\n" +
	               "   display: inline;\n" +
	               "   border-width: 6px 6px 6px 6px;\n" +
	               "  position: relative;\n" +	           
	               "  max-width: 100%\n" +
	               "}\n" +
	               "\n");
		// Only custom font mode loads DejaVu Sans from the app's assets; the body rule below names
		// it first either way.
		if (fontMode == FontMode.MODE_CUSTOM_FONT) {
			append("@font-face {");
			append("\tfont-family: 'DejaVu Sans';");
			append("\tsrc: url('file:///android_asset/fonts/DejaVuSans.ttf');");
			append("\tfont-weight: normal;");
			append("\tfont-style: normal;");
			append("\tfont-variant: normal;");
			append("}");
		}// end - if

		append("table.line.title {\n");
		append(  "  border-width: 6px 6px 6px 6px;\n");
		append(  "  -webkit-border-image: url('"); append("file:///android_asset/header_line.png").append("') 6 6 6 6;\n");
		append(  "float: center;\n");
		append(  " font-weight: bold;\n");
		append(  "font-size: medium;\n");
		append("  text-align: center;\n");
		append("}\n\n");
		append("span.small_space {font-size:2pt;}\n\n");
		append(".pr {position:relative;}\n");
		append(CssProvider.getCss());
		append("body {\n  font-size: 12pt;\n  font-family: 'DejaVu Sans',Droid, sanserif, sans;\n}\n");
		append("</style>");
		
		// ///////////////////////////////////////////////
		// include functions script
		// ///////////////////////////////////////////////
		append("<script language=\"javascript\">\n");
		StringBuilder builder = new StringBuilder();
		// g(w,l) navigates to the dict: scheme with the entry's dictionary id, e.g. id 12 and
		// g('cat',2) load dict:/12?lang=2#cat.
		builder.append("function g(w,l){var d=").append(wordItem.getDictId()).append(";window.location='dict:/' + d +'?lang=' + l + '#' + w;}");
		append(builder.toString());
		append("</script>\n");
		append("<script language=\"javascript\">\n");
		append(functionsScript);
		append("</script>\n");
	
		append("</HEAD>\n<BODY oncontextmenu=\"return false;\" ");
		final String entryLabel = wordItem.getLabel();
		// The body carries the entry label as the shdd-entry_label attribute only when the word
		// item has one.
		if(entryLabel != null ){
			append(" shdd-entry_label=\"").append(entryLabel).append("\"");
		} // end - if		
		append(" style='background-color: transparent;'>\n\n");
		
		// ////////////////////////////
		// Write out the dictionary title
		// ////////////////////////////
		final boolean printDicName = wordItem.showDictionaryName();
		// The title is written only when requested and at least one block was processed.
		if (printDicName && !usedStyles.isEmpty())
		{
		    final String names = AppUtils.getDictionaryTitle(getDictionary());
		    
		    append("<table class='line title' width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\n");
		    append("<tr>\n");
		    append("<td>\n");
		    append("<div align=\"center\">\n");
		    append("<div class='line title'>\n");
		    append(names);
		    append("</div>\n");
		    append("</div>\n");
		    append("</td>\n");
		    append("</tr>\n");
		    append("</table>\n");
		    append("<span class=\"small_space\"><BR></span>\n");
		}// end - outer if

		// The default renderer is kept in a field so release can close it, and it gets a copy of
		// the word item's sub-items; a custom renderer gets only the collector.
		if(customRenderer == null){
			renderer = new HtmlRenderer(this, blockCollector);
			renderer.prepare();
			if(wordItem.hasItems() && wordItem.getItems() != null){
				renderer.setItems(new ArrayList(wordItem.getItems()));
			}
			renderer.finish();
		}else {
			customRenderer.setBlockCollector(blockCollector);
			customRenderer.prepare();
			customRenderer.finish();
		}// end - if
		
		append("</BODY>\n</HTML>");

		rendering = false;
	}// end - writeHtml

	@Override
	public final boolean isRendering() {
		return rendering;
	}// end -isRendering
	
	@Override
	public final String getHtml() {
		// Null before the first begin and after release.
		return output != null? AppUtils.encode(output.getBuilder().toString(), true) : null;
	}// end - getHtml

	public final WordItem getWordItem() {
		return wordItem;
	}// end - getWordItem
	
	public final FontMode getMode() {
		return fontMode;
	}// end - getMode
	
	public final void setDictionary(Dictionary dictionary) {
		if(dictionary != null){
			this.dictionaryOverride = dictionary;
		}// end -if
	}// end -setDictionary
	
	public final void setWordItem(WordItem item) {
		this.wordItem = item;
	}// end - setItem
	
	public final String getWordText() {
		return wordItem.getText();
	}// end - getItemText

	public final void setCustomRenderer(PageRenderer renderer) {
		customRenderer = renderer;
	}// end - setCustomRenderer
	
	public final void setStyles(List list) {
		// The list is copied, so later changes to the caller's list do not shift indexes; index i
		// becomes class S followed by i and the key i in both maps, the same number a block
		// carries as styleId.
		this.styles = list == null ? null : new ArrayList(list);
		if (styles != null)
		{
			final int count = styles.size();
			stylesHtml.clear();
			for (int i = 0; i < count; i++)
			{
				final StringBuilder sb = new StringBuilder();
				final SldStyleInfo style = (SldStyleInfo) styles.get(i);
				appendStyle(sb, style, i);
				stylesHtml.put(Integer.valueOf(i),sb);
				final StringBuilder sb1 = new StringBuilder();
				appendStyle(sb1, style, i);
				stylesHtmlCustom.put(Integer.valueOf(i),sb1);
			}// end - for
		}// end -if
	}// end -setStyles

	public final SldStyleInfo getStyle(int i) {
		return (SldStyleInfo) styles.get(i);
	}//end -  getStyle
	
	public final SldPageBuilder append(Object obj) {
		// output is null before begin and after release, so append works only between them.
		output.append(obj);
		return this;
	}// end - append
	
	@Override
	public final void release() {
		// Only the default renderer is closed here; a custom renderer stays with whoever set it.
		if(renderer != null){
			renderer.close();
			renderer = null;
		}// end -if
		
		if(output !=null){
			output  = null;
		}// end -if
	}// end -release()

	/**
	 * This builder produces only HTML, so the spannable and header forms are null.
	 */
	@Override
	public final SpannableStringBuilder getSpannable() {
		return null;
	}// end - getSpannable

	@Override
	public final String getHeader() {
		return null;
	}// end - getHeader()
	
	
}// end - SldPageBuilder
