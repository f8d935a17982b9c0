/*
 * Stand-in for Google Play services base (com.google.android.gms.common.api), which is not served
 * here. A client of the device's location service: connect() reports onConnected(null) to the
 * connection callbacks on the main thread; disconnect() drops a report not yet made. It never
 * fails to connect. Only the members the app calls, plus getContext() for LocationServices.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private Context context;
	private List<ConnectionCallbacks> connectionCallbacks;
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	private GoogleApiClient(Builder builder) {
		context = builder.context;
		connectionCallbacks = builder.connectionCallbacks;
	}

	public void connect() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (ConnectionCallbacks callbacks : connectionCallbacks) {
					callbacks.onConnected(null);
				}
			}
		});
	}

	public void disconnect() {
		mainHandler.removeCallbacksAndMessages(null);
	}

	public Context getContext() {
		return context;
	}

	public static final class Builder {

		private Context context;
		private List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		/**
		 * Connecting never fails here, so the listener is never called.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Api api) {
			// The Api is ignored here; the Play services builder records it, and its build()
			// refuses a builder with no API added.
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(this);
		}
	}
}
