// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps SDK): a real androidx
// Fragment, so a layout <fragment> or a FragmentManager can host it. Its view is an empty frame where
// the map would be drawn; getMapAsync hands the fragment's GoogleMap to the callback on the main
// thread once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final List<OnMapReadyCallback> pendingCallbacks = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        map = new GoogleMap();
        for (OnMapReadyCallback callback : pendingCallbacks) {
            deliver(callback, map);
        }
        pendingCallbacks.clear();
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    /** Must be called on the main thread, as in the original. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pendingCallbacks.add(callback);
        } else {
            deliver(callback, map);
        }
    }

    private static void deliver(OnMapReadyCallback callback, GoogleMap readyMap) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(readyMap));
    }
}
