/*
 * Stand-in for Google Maps' MapFragment (a framework android.app.Fragment): its view is the plain
 * view of a GoogleMap stand-in, handed to getMapAsync callers on the main looper.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

    private GoogleMap map;

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(getActivity());
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return map().getView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        GoogleMap ready = map();
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
    }
}
