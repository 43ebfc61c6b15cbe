package com.example.vista3d.ui.fragment;

import android.os.Bundle;

import com.example.vista3d.ui.fragment.vr.VRFragment;

/**
 * Foreign street-view grid: the VR grid of type "2".
 */
public class EarthFragment extends VRFragment {
    public EarthFragment() {
        Bundle args = new Bundle();
        args.putString("type", "2");
        setArguments(args);
    }
}
