package com.evrivo.sound;

import android.content.Context;
import android.os.Handler;

import com.evrivo.core.DictionaryInfo;
import com.evrivo.core.loadbase.DownloadPartList;
import com.evrivo.core.loadbase.PartFormat;
import com.evrivo.core.loadbase.PartInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The sound parts on the device, one sound item each. Their sounds are handed as PCM to the
 * handler given here.
 */
public final class SoundPlayer {

    private final Context context;
    private final Handler handler;
    private final List<SoundItem> items = new ArrayList<SoundItem>();

    public SoundPlayer(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Opens the part's file; a part already added or that cannot be read is left out.
     */
    public final synchronized void addPart(PartInfo part) {
        String path = DownloadPartList.getPartPath(context, part, part.format);
        for (SoundItem item : items)
            if (item.path.equals(path))
                return;
        int languageId = DictionaryInfo.fromCode(part.language).getId();
        try {
            items.add(part.format == PartFormat.PRC ? new PrcSoundItem(context, handler, path, languageId)
                    : new FileSoundItem(context, handler, path, languageId));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param index place of the part among those added
     */
    public final synchronized SoundItem getSoundItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    public final synchronized SoundItem getSoundForLanguage(int languageId) {
        for (SoundItem item : items)
            if (item.languageId == languageId)
                return item;
        return null;
    }
}
