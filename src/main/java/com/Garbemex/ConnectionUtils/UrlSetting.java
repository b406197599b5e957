/*
 * Turns one of the link id constants into the entry at that index of the linkArray string
 * resource, so each constant must equal its entry's position.
 */
package com.Garbemex.ConnectionUtils;

import android.content.Context;

import com.Garbemex.AlQuranEng.R;

public class UrlSetting {
	public static final int SURAH_INDEX_LINK=0,AYAH_LINK=1,SURAHLIST_LIMIT_LINK=2,ARABIC_AUDIO_LINK=3,AUDIO_TRANS_LINK=4,QARI_LIST_LINK=5,
			QURAN_FONT_BASE_LINK=6,PROMOTED_APPS_LINK=7;
	public static String getUrl(Context context,int linkid)
	{
		String linkarray[]=context.getResources().getStringArray(R.array.linkArray);
		return linkarray[linkid];
		
	}
	
	

}
