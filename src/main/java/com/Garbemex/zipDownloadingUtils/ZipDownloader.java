package com.Garbemex.zipDownloadingUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads a zip off the main thread and unpacks its flat entries into the surah's folder under
 * .AlQuranIS. The zip is unpacked into a temporary folder that replaces the target only when the
 * whole zip arrived, so a failed download never leaves a folder that counts as present.
 */
public class ZipDownloader {
	private Context mContext;
	private String progressMsg;
	private OnCompleteZipDownloading onCompleteZipDownloading;

	public ZipDownloader(Context context) {
		mContext = context;
	}

	public void setProgressDialogMsg(String msg) {
		progressMsg = msg;
	}

	/**
	 * Callers set the listener after starting the download; it is read when the download ends.
	 */
	public void setOnCompleteDownloading(OnCompleteZipDownloading listener) {
		onCompleteZipDownloading = listener;
	}

	private String getBasePath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.AlQuranIS/";
		}
		return mContext.getCacheDir().getAbsolutePath() + "/.AlQuranIS/";
	}

	public String getArabicAudioFolder(int sid, String qariName) {
		return getBasePath() + sid + "/" + qariName.replaceAll(" ", "") + "/";
	}

	public String getTransFolder(int sid) {
		return getBasePath() + "TransData/" + sid + "/";
	}

	public String getFontFolder(int sid) {
		return getBasePath() + "QuranFonts/" + sid + "/";
	}

	/**
	 * trans false unpacks into the Arabic audio folder of the surah and qari, trans true into the
	 * translation folder of the surah.
	 */
	public void StartDownloading(String zipUrl, int sid, String qariName, boolean trans) {
		new DownloadZip().execute(zipUrl, trans ? getTransFolder(sid) : getArabicAudioFolder(sid, qariName));
	}

	public void StartFontDownloading(String url, int sid) {
		new DownloadZip().execute(url, getFontFolder(sid));
	}

	/**
	 * The url is not part of the check; only the folder of the surah and qari is counted.
	 */
	public boolean isSurahAudioPresent(String url, int sid, String qariName, int count) {
		return isPresent(getArabicAudioFolder(sid, qariName), count);
	}

	public boolean isSurahTranPresent(int sid, int count) {
		return isPresent(getTransFolder(sid), count);
	}

	public boolean isFontPresent(int sid, int count) {
		return isPresent(getFontFolder(sid), count);
	}

	// True when the folder exists and holds at least count files.
	private boolean isPresent(String folder, int count) {
		File[] files = new File(folder).listFiles();
		return files != null && files.length >= count;
	}

	private void deleteDirectory(File path) {
		File[] files = path.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file);
			}
		}
		path.delete();
	}

	private class DownloadZip extends AsyncTask<String, Void, String> {
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			pDialog = new ProgressDialog(mContext);
			pDialog.setMessage(progressMsg);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		// Returns null on success, otherwise the error message.
		@Override
		protected String doInBackground(String... args) {
			File folder = new File(args[1]);
			File temp = new File(folder.getParent(), folder.getName() + "_tmp");
			try {
				deleteDirectory(temp);
				temp.mkdirs();
				HttpURLConnection connection = (HttpURLConnection) new URL(args[0]).openConnection();
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new Exception("Server returned " + connection.getResponseCode());
				}
				ZipInputStream zin = new ZipInputStream(connection.getInputStream());
				byte[] buffer = new byte[8192];
				ZipEntry entry;
				while ((entry = zin.getNextEntry()) != null) {
					if (entry.isDirectory()) {
						continue;
					}
					OutputStream out = new FileOutputStream(new File(temp, new File(entry.getName()).getName()));
					int len;
					while ((len = zin.read(buffer)) > 0) {
						out.write(buffer, 0, len);
					}
					out.close();
				}
				zin.close();
				deleteDirectory(folder);
				if (!temp.renameTo(folder)) {
					throw new Exception("Could not store " + folder);
				}
				return null;
			} catch (Exception e) {
				deleteDirectory(temp);
				return e.toString();
			}
		}

		@Override
		protected void onPostExecute(String error) {
			pDialog.dismiss();
			if (onCompleteZipDownloading != null) {
				if (error == null) {
					onCompleteZipDownloading.onCompleteSuccessfuly();
				} else {
					onCompleteZipDownloading.onError(error);
				}
			}
		}
	}

	public interface OnCompleteZipDownloading {
		void onCompleteSuccessfuly();

		void onError(String error);
	}
}
