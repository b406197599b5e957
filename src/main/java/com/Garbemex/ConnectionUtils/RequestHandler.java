package com.Garbemex.ConnectionUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Runs one server request off the main thread through ServiceHandler. The handler is read when
 * the answer arrives, so callers may set it after RequestServer. An answer holding "!Error!"
 * goes to onResponseError.
 */
public class RequestHandler {

	private Context mContext;
	private boolean progressEnable = false;
	private OnserverResponseHandler responseHandler;

	public RequestHandler(Context context) {
		mContext = context;
	}

	public void setProgressEnable(boolean enable) {
		progressEnable = enable;
	}

	public void setOnserverResponseHandler(OnserverResponseHandler handler) {
		responseHandler = handler;
	}

	// GET
	public void RequestServer(String url) {
		new ServerTask(url, null).execute();
	}

	// POST
	public void RequestServer(String url, List<NameValuePair> params) {
		new ServerTask(url, params).execute();
	}

	private class ServerTask extends AsyncTask<Void, Void, String> {
		private String url;
		private List<NameValuePair> params;
		private ProgressDialog pDialog;

		ServerTask(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		protected void onPreExecute() {
			if (progressEnable) {
				pDialog = new ProgressDialog(mContext);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
			}
		}

		@Override
		protected String doInBackground(Void... arg0) {
			ServiceHandler serviceHandler = new ServiceHandler(mContext);
			if (params == null)
				return serviceHandler.makeServiceCall(url, ServiceHandler.GET);
			// The three-argument call does not check the network itself.
			if (!serviceHandler.isOnline())
				return "Network Connection !Error!";
			return serviceHandler.makeServiceCall(url, ServiceHandler.POST, params);
		}

		@Override
		protected void onPostExecute(String result) {
			if (pDialog != null)
				pDialog.dismiss();
			if (result.contains("!Error!"))
				responseHandler.onResponseError(result);
			else
				responseHandler.onResponseSuccess(result);
		}
	}

	public interface OnserverResponseHandler {
		public void onResponseSuccess(String datajson);

		public void onResponseError(String error);
	}
}
