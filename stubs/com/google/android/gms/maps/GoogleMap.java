// Stand-in for com.google.android.gms.maps.GoogleMap (Google Maps SDK): the map a SupportMapFragment
// hands to OnMapReadyCallback. The app calls none of its members, so it carries none; no map tiles
// are drawn and no network is reached.
package com.google.android.gms.maps;

public final class GoogleMap {

    GoogleMap() {
    }
}
