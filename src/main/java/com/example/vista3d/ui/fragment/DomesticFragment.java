package com.example.vista3d.ui.fragment;

import android.os.Bundle;

import com.example.vista3d.ui.fragment.vr.VRFragment;

/**
 * Domestic street-view grid: the VR grid of type "1".
 */
public class DomesticFragment extends VRFragment {
    public DomesticFragment() {
        Bundle args = new Bundle();
        args.putString("type", "1");
        setArguments(args);
    }
}
