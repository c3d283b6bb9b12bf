/*
 * Binds a flat list of channel JSON objects to RecyclerView rows built from recyleview_item. For
 * each row, bindItem fills in the localized name and a subtitle, and sets the favorite checkbox
 * from a per-channel boolean preference. It also shows a theme-tinted VPN badge and loads an icon
 * from a remote URL, a bundled asset or a default drawable. The same call attaches two click
 * handlers. Tapping the favorite area flips the checkbox and its preference and shows a dialog.
 * Tapping the row stores the channel in MyApplication and starts PlayerActivity.
 */
package com.velletia.tvsat;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    /**
     * getItemCount and bindItem both read this list; allItems starts as this same reference.
     */
    public List<JSONObject> items;
    public List<JSONObject> allItems;
    public Activity activity;
    /**
     * When true, bindItem picks the category icon from category type 1, 2 or 3; any other type
     * leaves the image the holder already had.
     */
    public boolean showTypeIcons = false;

    /**
     * Caches the row's views once per holder so rebinding a recycled row does no view lookups;
     * favoriteContainer is the wrapper whose click toggles the checkbox.
     */
    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon,vpnIcon;
        public TextView channelName, channelCategory;
        public ImageView categoryIcon;
        public CheckBox favoriteButton;
        public LinearLayout favoriteContainer;
        public View itemView;


        public ChannelViewHolder(View view) {
            super(view);
            itemView = view;
            channelName = view.findViewById(R.id.channel_name);
            channelCategory = view.findViewById(R.id.channel_category);
            icon = view.findViewById(R.id.icon);
            favoriteButton = view.findViewById(R.id.favorite_button);
            favoriteContainer =  view.findViewById(R.id.favorite_button0);
            categoryIcon = view.findViewById(R.id.cat_icon);
            vpnIcon = view.findViewById(R.id.vpn_icon);

        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ChannelViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recyleview_item, parent, false);
        return new ChannelViewHolder(view);
    }

    /**
     * The list is stored as given, not copied, so later changes to the caller's list are what the
     * adapter counts and binds.
     */
    public ChannelAdapter(List<JSONObject> data, Activity activity) {
        this.items = data;
        this.allItems=data;
        this.activity = activity;
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        bindItem(holder, position);
    }


    /**
     * Keys are built from the language preference plus a suffix, defaulting to "farsi": that gives
     * "farsi_name" and "farsi_comment".
     */
    public void bindItem(final ChannelViewHolder holder, final int position) {

        try {
            holder.channelName.setText(items.get(position).optString(MyApplication.getStringPreference("language", "farsi") + "_name"));
            // optString yields "" for a missing key, so a channel without a comment falls back to
            // its category object's localized name. A missing category throws, which skips the
            // favorite and VPN steps in this block.
            if (items.get(position).optString(MyApplication.getStringPreference("language", "farsi") + "_comment").equals("")) {
                holder.channelCategory.setText(items.get(position).getJSONObject("category").getString(MyApplication.getStringPreference("language", "farsi") + "_name"));

            } else {
                holder.channelCategory.setText(items.get(position).getString(MyApplication.getStringPreference("language", "farsi") + "_comment"));
            }
            // The preference key is "favorite_" plus the channel id, e.g. id 42 gives
            // "favorite_42". Both branches set the checkbox because a recycled holder keeps its
            // old state.
            if (MyApplication.getBooleanPreference("favorite_"+items.get(position).getInt("id"),false)) {
                holder.favoriteButton.setChecked(true);

            } else {
                holder.favoriteButton.setChecked(false);
            }
            if (items.get(position).getInt("vpn_need")==1) {
                // The color resource is looked up by name at runtime, e.g. theme id 3 gives
                // "primary3".
                String colorName = "primary"+MyApplication.getIntPreference("theme_id",MyApplication.defaultThemeId);
                int colorID = activity.getResources().getIdentifier(colorName, "color", activity.getPackageName());
                holder.vpnIcon.setColorFilter(ContextCompat.getColor(activity,colorID), android.graphics.PorterDuff.Mode.SRC_ATOP);

                holder.vpnIcon.setVisibility(View.VISIBLE);

            } else {
                holder.vpnIcon.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
         //load images
        try{
            // Icons are tried in order: a non-blank "icon" is appended to the remote config
            // "image_link" base and loaded by Picasso. Otherwise a non-blank "local_icon" is read
            // from assets, and otherwise ic_launcher is used. A missing key throws, which also
            // skips the type icon below.
            if (!items.get(position).getString("icon").trim().equals("")) {
                Picasso.with(activity).load(MyApplication.remoteConfig.getString("image_link") + items.get(position).getString("icon")).placeholder(R.drawable.ic_launcher).into(holder.icon);

            } else{
                if (!items.get(position).getString("local_icon").trim().equals("")) {
                    InputStream ims = null;
                    try {
                        // For example, local_icon "news" opens the asset "ch_lg/news.png".
                        ims = activity.getAssets().open("ch_lg/" + items.get(position).getString("local_icon") + ".png");

                        Drawable d = Drawable.createFromStream(ims, null);
                        holder.icon.setImageDrawable(d);
                        ims.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {

                    holder.icon.setImageResource(R.drawable.ic_launcher);


               }}
            if(showTypeIcons){
                if(items.get(position).getJSONObject("category").getInt("type")==1){
                     holder.categoryIcon.setImageResource(R.drawable.ic_action_sattelite);
                }     if(items.get(position).getJSONObject("category").getInt("type")==2){
                    holder.categoryIcon.setImageResource(R.drawable.ic_action_live_tv);}
                if(items.get(position).getJSONObject("category").getInt("type")==3){
                    holder.categoryIcon.setImageResource(R.drawable.ic_action_radio);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();}
        // The listener reads the checkbox's current state and sets the opposite. It shows the
        // matching dialog and writes the same "favorite_<id>" preference that bindItem reads. It
        // replaces any listener from a previous bind of this holder.
        holder.favoriteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.favoriteButton.isChecked()) {
                    // setStateListAnimator exists only from API 21, so older devices toggle
                    // without the scale animation.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.favoriteButton.setStateListAnimator(
                                AnimatorInflater.loadStateListAnimator(activity, R.animator.scale));
                    }
                    holder.favoriteButton.setChecked(false);
                    MyApplication.showFailDialog(activity, activity.getString(R.string.favorite_remove));

                    try {
                        MyApplication.putBooleanPreference("favorite_" + items.get(position).getInt("id"), false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.favoriteButton.setStateListAnimator(
                                AnimatorInflater.loadStateListAnimator(activity, R.animator.scale));
                    }

                    holder.favoriteButton.setChecked(true);
                    MyApplication.showSuccessDialog(activity, activity.getString(R.string.favorite_add));


                    try {
                        MyApplication.putBooleanPreference("favorite_" + items.get(position).getInt("id"), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // selectedChannel is assigned even when reading the category type fails, because only the
        // type lookup is inside the try. The activity starts before maybeShowInterstitial is
        // called with "interstitial_video_open".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MyApplication.selectedChannelType=items.get(position).getJSONObject("category").getInt("type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MyApplication.selectedChannel=items.get(position);
                Intent intent = new Intent(activity, PlayerActivity.class);
                    activity.startActivity(intent);
                MyApplication.maybeShowInterstitial("interstitial_video_open");


            }
        });


    }

}
