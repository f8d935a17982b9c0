/*
 * Puts a FindByLocationsListFragment into the R.id.main_frag container of its own layout as soon
 * as its view is created, using the child FragmentManager, and lets other code swap that child for
 * any fragment through changeFragment.
 */
package com.lannetec.rentcentric.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannetec.rentcentric.R;

/**
 * Container fragment that hosts the location list in its child fragment area.
 */
public class FindByLocationsFragment extends Fragment{
    private static final String ARG_SECTION_NUMBER = "section_number";
    FragmentManager fm;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_find_by_locations, container, false);
        // The child transaction is only scheduled by commit, so it runs after the view is returned
        // and R.id.main_frag exists in the hierarchy.
        initialize();
        return v;
    }

    public static FindByLocationsFragment newInstance(int sectionNumber){
        FindByLocationsFragment fragment=new FindByLocationsFragment();
        Bundle args=new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    private void initialize(){
        fm = getChildFragmentManager();
        FindByLocationsListFragment list_frag=new FindByLocationsListFragment();
        fm.beginTransaction().replace(R.id.main_frag, list_frag).commit();
    }

    /**
     * Uses replace without addToBackStack, so the old child is removed and Back does not bring it
     * back.
     */
    public void changeFragment(Fragment f){
        fm = getChildFragmentManager();
        fm.beginTransaction().replace(R.id.main_frag, f).commit();
    }
}
