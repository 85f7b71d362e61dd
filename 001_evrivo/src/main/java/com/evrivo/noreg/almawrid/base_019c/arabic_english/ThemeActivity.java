/*
 * Base activity that applies the current theme background, optional branding, and a custom title
 * for its subclasses. onCreate routes the volume keys to the music stream and drops the window
 * title. onResume re-applies the theme background only when ThemeUtils reports a theme other than
 * the one last applied. setContentView and the title setters update the branding and title views
 * when the layout contains them. applyBrandingLayout and applyLogoLayout rearrange the logo and
 * title by the configured logo position.
 */
package com.evrivo.noreg.almawrid.base_019c.arabic_english;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrivo.config.AppConfig;
import com.evrivo.config.BrandingConfig;
import com.evrivo.config.LogoPosition;
import com.evrivo.core.Theme;
import com.evrivo.core.ThemeUtils;

public class ThemeActivity
    extends Activity
{
    /**
     * Theme last applied in onResume. It starts null, so the first resume applies one unless
     * getCurrentTheme itself returns null.
     */
    private Theme themeConfig;

    /**
     * Colors only the translate_web view inside the given decor view. It does nothing when
     * decorView is null or has no such view.
     */
    public static void applyBackgroundColor(View decorView, Context context) {
        final int color = ThemeUtils.getThemeColor(context);
        if (decorView != null && 
            decorView.findViewById(R.id.translate_web) != null) {
            decorView.
                findViewById(R.id.translate_web).setBackgroundColor(color);
        }
    }
    
    /**
     * With branding enabled, the layout must contain duden_brending, which is made visible. For a
     * left logo, the view is moved to index 0 of its parent so it comes first, and the title is
     * left-aligned.
     */
    protected final void applyBrandingLayout() {
        if (AppConfig.getInstance().isBrandingEnabled()) 
        {
            View duden_brending = findViewById(R.id.duden_brending);
            duden_brending.setVisibility(View.VISIBLE);
            
            if (AppConfig.getInstance().getBrandingConfig().logoPosition == LogoPosition.left) 
            {
                ViewGroup parent = 
                    (ViewGroup)duden_brending.getParent();
                parent.removeView(duden_brending);
                parent.addView(duden_brending, 
                                0);
                
                View title = findViewById(R.id.title);
                if (title != null && title instanceof TextView) 
                {
                    TextView tv = ((TextView)title);
                    tv.setGravity(Gravity.CENTER_VERTICAL | 
                                  Gravity.LEFT);
                }
            }
        }
    }
    
    /**
     * Aligns the logo to the parent's left or right edge and places the title on the opposite
     * side. For a left logo, the title sits right of the logo and aligns to the parent's right;
     * otherwise it is mirrored. Both views must carry RelativeLayout params, or the casts fail. A
     * title shown near the logo is set to 14sp.
     */
    protected final void applyLogoLayout() {
        if (AppConfig.getInstance().isBrandingEnabled()) 
        {
            final BrandingConfig brandingConfig = 
                AppConfig.getInstance().getBrandingConfig();
            
            View title = 
                findViewById(R.id.title_near_logo);
            
            if (brandingConfig.showTitleNearLogo && title != null)
            {
                title.setVisibility(View.VISIBLE);
                if (title instanceof TextView) 
                {
                    ((TextView)title).setTextSize
                        (TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }
            
            LogoPosition logoPosition = 
                brandingConfig.logoPosition;

            View logo = findViewById(R.id.duden_logo);
            if (logo != null)
            {
                RelativeLayout.LayoutParams layoutParams = 
                    (RelativeLayout.LayoutParams)logo.getLayoutParams();
                layoutParams.
                    addRule(logoPosition == LogoPosition.left ?
                            RelativeLayout.ALIGN_PARENT_LEFT :
                            RelativeLayout.ALIGN_PARENT_RIGHT);
                logo.setLayoutParams(layoutParams);
            }

            // The title is positioned even when showTitleNearLogo left it hidden.
            if (title != null)
            {
                RelativeLayout.LayoutParams layoutParams = 
                    (RelativeLayout.LayoutParams)title.getLayoutParams();
                if (logo != null)
                {
                    if (logoPosition == LogoPosition.left)
                    {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.duden_logo);
                    }
                    else
                    {
                        layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.duden_logo);
                    }
                }
                if (logoPosition == LogoPosition.left)
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                else
                {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                }
                title.setLayoutParams(layoutParams);
                if (title instanceof TextView && logoPosition == LogoPosition.left)
                {
                    TextView tv = (TextView)title;
                    tv.setGravity(Gravity.CENTER_VERTICAL | 
                                  Gravity.LEFT);
                }
            }
        }
    }
    
    /**
     * Sends resource titles through setTitleText, so the custom title views receive them as well.
     */
    @Override
    public void setTitle(int titleId) {
        setTitleText(getString(titleId));
    }

    /**
     * Writes to R.id.title when present, otherwise to the window title. It also copies the text to
     * title_near_logo when that view exists.
     */
    public final void setTitleText(String title) {
        if (findViewById(R.id.title) != null) {
            ((TextView)findViewById(R.id.title)).setText(title);
        } else {
            super.setTitle(title);
        }
        View title_near_logo = findViewById(R.id.title_near_logo);
        if (title_near_logo != null) {
            ((TextView)title_near_logo).setText(title);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Runs here, before any subclass sets content, because window features cannot be requested
        // afterward.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        final boolean newTheme = 
            ThemeUtils.getCurrentTheme(this) != themeConfig;
        
        if (newTheme) 
        {   
            themeConfig = 
                ThemeUtils.applyThemeBackground
                (this, getWindow().getDecorView());
        }
    }

    /**
     * Only the resource-id overload is overridden. custom_layout_title is shown or hidden by
     * branding's showCustomTitle, and is left alone when branding is off.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        View customTitle = findViewById(R.id.custom_layout_title);
        if (customTitle != null && AppConfig.getInstance().isBrandingEnabled()) {
            customTitle.setVisibility(AppConfig.getInstance().getBrandingConfig().showCustomTitle? View.VISIBLE : View.GONE);
        }
    }
}
