/*
 * Stand-in for Google Play services Maps (com.google.android.gms.maps), which is not served here.
 * The map's fragment (a framework Fragment, as the layouts' <fragment> tags and getFragmentManager()
 * use it). It draws nothing: its view is an empty frame, and getMap() gives this fragment's one
 * GoogleMap, which keeps what a screen puts on it. Only the members the app calls.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	public GoogleMap getMap() {
		// Never null here; Play services gives null while the fragment's view is not yet ready.
		if (map == null) {
			map = new GoogleMap(getActivity());
		}
		return map;
	}
}
