package com.evrivo.translation;

import com.evrivo.translation.demo.BasePageBuilder;

/**
 * Told when a page builder starts a new page.
 */
public interface PageListener {

	void onBuilderReady(BasePageBuilder pageBuilder);
}
