package com.fenratec.snap.candy.selfie.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.fenratec.snap.candy.selfie.R;
import com.fenratec.snap.candy.selfie.activity.EditActivity;
import com.fenratec.snap.candy.selfie.adapter.stickerItemsAdapter;
import com.fenratec.snap.candy.selfie.utils.JSONResponse;

import java.io.IOException;
import java.util.Arrays;

public class stikcersFragment extends Fragment{
    private View view;
    GridView hl_stickers;
   /**
    * Each page fills only the array for its own position; the other eleven stay null.
    */
   String stickers_1[], stickers_2[], stickers_3[], stickers_4[], stickers_5[], stickers_6[],
                        stickers_7[], stickers_8[], stickers_9[], stickers_10[], stickers_11[], stickers_12[];
    stickerItemsAdapter stickerAdapter;
    private EditActivity mInstance;

    int position;

    public stikcersFragment(int position) {
        this.position = position;
        Bundle args = new Bundle();
        args.putInt("position", position);
        setArguments(args);
    }
    /**
     * Used when the system recreates the fragment; onCreate then takes the position back from the
     * arguments.
     */
    public stikcersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(
                R.layout.fragment_stickers, container, false);
        // If listing the asset folder fails, the stack trace is printed and the view is still
        // returned, but init stops before the grid gets its adapter and click listener and before
        // the pager is made visible.
        try {
            init();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not EditActivity throws ClassCastException here.
        mInstance = (EditActivity) getActivity();
    }

    private void init() throws IOException {
        hl_stickers = view.findViewById(R.id.hl_stickers);
        stickerAdapter=new stickerItemsAdapter(getActivity());
        getStickersItems(position);
        // The host's pager is made visible each time a page builds its view.
        mInstance.viewPager.setVisibility(View.VISIBLE);
        hl_stickers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position parameter here is the tapped grid index and shadows the page
                // position field.
                if(stickerAdapter!=null){
                    mInstance.AddClipArt(JSONResponse.getDefaultClipArt("assets://"+stickerAdapter.getPath()+"/"+stickerAdapter.getList().get(position)));
                }else{
                    Toast.makeText(getActivity(), "Wait for candy loading...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getStickersItems(int position) throws IOException {
        // Positions 0 through 11 map to sticker_1 through sticker_12; any other position adds no
        // list, and the grid still gets the adapter with nothing added.
        switch (position){
            case 0:
                stickers_1 = getActivity().getAssets().list(getString(R.string.sticker_1));
                // The folder is recorded on the adapter so the click handler can rebuild the full
                // asset path later.
                stickerAdapter.setpath(getString(R.string.sticker_1));
                stickerAdapter.addList(Arrays.asList(stickers_1));
                break;
            case 1:
                stickers_2 = getActivity().getAssets().list(getString(R.string.sticker_2));
                stickerAdapter.setpath(getString(R.string.sticker_2));
                stickerAdapter.addList(Arrays.asList(stickers_2));
                break;
            case 2:
                stickers_3 = getActivity().getAssets().list(getString(R.string.sticker_3));
                stickerAdapter.setpath(getString(R.string.sticker_3));
                stickerAdapter.addList(Arrays.asList(stickers_3));
                break;
            case 3:
                stickers_4 = getActivity().getAssets().list(getString(R.string.sticker_4));
                stickerAdapter.setpath(getString(R.string.sticker_4));
                stickerAdapter.addList(Arrays.asList(stickers_4));
                break;
            case 4:
                stickers_5 = getActivity().getAssets().list(getString(R.string.sticker_5));
                stickerAdapter.setpath(getString(R.string.sticker_5));
                stickerAdapter.addList(Arrays.asList(stickers_5));
                break;
            case 5:
                stickers_6 = getActivity().getAssets().list(getString(R.string.sticker_6));
                stickerAdapter.setpath(getString(R.string.sticker_6));
                stickerAdapter.addList(Arrays.asList(stickers_6));
                break;
            case 6:
                stickers_7 = getActivity().getAssets().list(getString(R.string.sticker_7));
                stickerAdapter.setpath(getString(R.string.sticker_7));
                stickerAdapter.addList(Arrays.asList(stickers_7));
                break;
            case 7:
                stickers_8 = getActivity().getAssets().list(getString(R.string.sticker_8));
                stickerAdapter.setpath(getString(R.string.sticker_8));
                stickerAdapter.addList(Arrays.asList(stickers_8));
                break;
            case 8:
                stickers_9 = getActivity().getAssets().list(getString(R.string.sticker_9));
                stickerAdapter.setpath(getString(R.string.sticker_9));
                stickerAdapter.addList(Arrays.asList(stickers_9));
                break;
            case 9:
                stickers_10 = getActivity().getAssets().list(getString(R.string.sticker_10));
                stickerAdapter.setpath(getString(R.string.sticker_10));
                stickerAdapter.addList(Arrays.asList(stickers_10));
                break;
            case 10:
                stickers_11 = getActivity().getAssets().list(getString(R.string.sticker_11));
                stickerAdapter.setpath(getString(R.string.sticker_11));
                stickerAdapter.addList(Arrays.asList(stickers_11));
                break;
            case 11:
                stickers_12 = getActivity().getAssets().list(getString(R.string.sticker_12));
                stickerAdapter.setpath(getString(R.string.sticker_12));
                stickerAdapter.addList(Arrays.asList(stickers_12));
                break;
        }
        // The adapter is attached only after its list has been filled.
        hl_stickers.setAdapter(stickerAdapter);
    }
}
