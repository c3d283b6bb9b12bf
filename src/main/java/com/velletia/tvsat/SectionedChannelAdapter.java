/*
 * Shows channels grouped into collapsible sections from a JSONArray. Each section object holds a
 * localized name, a type, icon fields and a "channels" array. The library base class maps list
 * positions to section and relative positions; this class supplies the section and per-section
 * counts and binds the two kinds of row. bindSectionState fills a header's title, icon and caret,
 * and header taps toggle expansion. bindChannelItem mirrors the flat channel row, reading each
 * channel from its section and opening PlayerActivity on tap. Footers bind nothing.
 */
package com.velletia.tvsat;

import android.animation.AnimatorInflater;
import android.animation.StateListAnimator;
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

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

class SectionedChannelAdapter extends SectionedRecyclerViewAdapter {
    /**
     * Each element should hold a "channels" array; getItemCount shows a section without one as
     * empty.
     */
    public JSONArray sections;
    public Activity activity;
    public boolean showTypeIcons = false;

    StateListAnimator animator = null;

     /**
      * One holder class serves both layouts, told apart by the layout id that createHolder passes
      * as viewType. Header holders leave the channel fields null and row holders leave the header
      * fields null. The bind methods therefore depend on the library sending header positions only
      * to bindSectionState and item positions only to bindChannelItem.
      */
     class SectionedViewHolder extends com.afollestad.sectionedrecyclerview.SectionedViewHolder {
        ImageView sectionIcon, vpnIcon;
        TextView sectionTitle;
        TextView channelName, channelCategory;
        ImageView channelIcon, caretIcon, categoryIcon;
        CheckBox favoriteButton;
        LinearLayout favoriteContainer;
        View itemView;
        SectionedChannelAdapter adapter;
        SectionedViewHolder(View itemView, final SectionedChannelAdapter adapter, int viewType) {
            super(itemView);
            if (viewType == R.layout.recycleview_section) {
                sectionTitle = itemView.findViewById(R.id.section_text);
                this.sectionIcon = itemView.findViewById(R.id.icon_cat);
                caretIcon = itemView.findViewById(R.id.caret);
                this.adapter = adapter;
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is resolved at click time, so the toggle hits whichever
                        // section the header shows now rather than the one it was created for.
                        if (isHeader())
                            adapter.toggleSectionExpanded(getRelativePosition().section());
                    }
                });
            } else{
            channelName = itemView.findViewById(R.id.channel_name);
            channelCategory = itemView.findViewById(R.id.channel_category);
            channelIcon = itemView.findViewById(R.id.icon);
            favoriteButton = itemView.findViewById(R.id.favorite_button);
            favoriteContainer = itemView.findViewById(R.id.favorite_button0);
            categoryIcon = itemView.findViewById(R.id.cat_icon);
            vpnIcon = itemView.findViewById(R.id.vpn_icon);
            this.itemView = itemView;}
        }
    }



    /**
     * Delegates to the library, which decides header versus item types; createHolder only singles
     * out VIEW_TYPE_HEADER.
     */
    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    /**
     * VIEW_TYPE_HEADER gets the section header layout and every other value gets the channel row
     * layout. The value is then replaced by that layout id so the holder can tell the two apart.
     */
    public SectionedViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;
        if(viewType==VIEW_TYPE_HEADER){
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_section, parent, false);
            viewType= R.layout.recycleview_section;
        }else{
             view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyleview_item, parent, false);
            viewType= R.layout.recyleview_item;}
        return new SectionedViewHolder(view, this, viewType);
    }

    /**
     * The array is stored, not copied, so it is the same object the caller passed.
     */
    public SectionedChannelAdapter(JSONArray data, Activity activity) {
        super();
        this.activity = activity;
        sections=data;
    }
    @Override
    public void onBindFooterViewHolder(com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section) {
        bindSectionFooter((SectionedViewHolder)holder, section);
    }

    /**
     * The cast holds because createHolder builds every holder this adapter receives.
     */
    @Override
    public void onBindViewHolder(com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, int relativePosition, int absolutePosition) {
            bindChannelItem((SectionedViewHolder) holder,  section,  relativePosition,absolutePosition);
    }
    @Override
    public void onBindHeaderViewHolder(com.afollestad.sectionedrecyclerview.SectionedViewHolder holder, int section, boolean expanded) {
        bindSectionState((SectionedViewHolder) holder,  section,  expanded);

    }

    @Override
    public int getSectionCount() {
        return sections.length();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,  viewType);
   }

    /**
     * Returns the channel count of one section, e.g. 5 for a section with five channels. A section
     * without a "channels" array logs the error and returns 0, so its rows are hidden.
     */
    @Override
    public int getItemCount(int section) {
        try {
            return sections.getJSONObject(section).getJSONArray("channels").length();
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }




    /**
     * Footers are not shown. Header text, icon and caret are all set in bindSectionState.
     */
    public void bindSectionFooter(SectionedViewHolder holder, int section) {

    }
    /**
     * The channel is sections[section].channels[relativePosition]. Unlike the flat adapter, the
     * subtitle fallback is the section's own localized name, not a category object on the channel.
     */
    public void bindChannelItem(final  SectionedViewHolder holder, final int section, final int relativePosition, int absolutePosition) {
        try {
            holder.channelName.setText(sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).optString(MyApplication.getStringPreference("language", "farsi") + "_name"));
            if (sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).optString(MyApplication.getStringPreference("language", "farsi") + "_comment").equals("")) {
                holder.channelCategory.setText(sections.getJSONObject(section).getString(MyApplication.getStringPreference("language", "farsi") + "_name"));

            } else {
                holder.channelCategory.setText(sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getString(MyApplication.getStringPreference("language", "farsi") + "_comment"));
            }
            // The key is "favorite_" plus the channel id, the same key the flat channel list
            // reads, so a favorite set in one list shows in the other.
            if (MyApplication.getBooleanPreference("favorite_"+sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getInt("id"),false)) {
                holder.favoriteButton.setChecked(true);

            } else {
                holder.favoriteButton.setChecked(false);
            }
            if (sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getInt("vpn_need")==1) {
                // The tint color is resolved by name from the theme id, e.g. theme 2 gives
                // "primary2"; SRC_ATOP paints that color over the icon's opaque pixels.
                String colorName = "primary"+ MyApplication.getIntPreference("theme_id",MyApplication.defaultThemeId);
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
            // Icons are tried in the same order as in the flat list: a remote "icon" via Picasso,
            // then the asset "ch_lg/<local_icon>.png", then ic_launcher.
            if (!sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getString("icon").trim().equals("")) {
                Picasso.with(activity).load(MyApplication.remoteConfig.getString("image_link") + sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getString("icon")).placeholder(R.drawable.ic_launcher).into(holder.channelIcon);

            } else{
                if (!sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getString("local_icon").trim().equals("")) {
                    InputStream ims = null;
                    try {
                        ims = activity.getAssets().open("ch_lg/" + sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getString("local_icon") + ".png");

                        Drawable d = Drawable.createFromStream(ims, null);
                        holder.channelIcon.setImageDrawable(d);
                        ims.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {

                    holder.channelIcon.setImageResource(R.drawable.ic_launcher);


                }}
            // The type here is read from the section, so every channel in a section gets the same
            // icon.
            if(showTypeIcons){
                if(sections.getJSONObject(section).getInt("type")==1){
                    holder.categoryIcon.setImageResource(R.drawable.ic_action_sattelite);
                }
                if(sections.getJSONObject(section).getInt("type")==2){
                    holder.categoryIcon.setImageResource(R.drawable.ic_action_live_tv);}
                if(sections.getJSONObject(section).getInt("type")==3){
                    holder.categoryIcon.setImageResource(R.drawable.ic_action_radio);
                }
            }
        }catch(JSONException e){
            e.printStackTrace();}
        // Reads the checkbox state at click time, sets the opposite, shows the add or remove
        // dialog and writes the matching preference. The scale animator is applied only on API 21
        // and up.
        holder.favoriteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.favoriteButton.isChecked()) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.favoriteButton.setStateListAnimator(
                                AnimatorInflater.loadStateListAnimator(activity, R.animator.scale));
                    }
                    holder.favoriteButton.setChecked(false);
                    MyApplication.showFailDialog(activity, activity.getString(R.string.favorite_remove));

                    try {
                        MyApplication.putBooleanPreference("favorite_" + sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getInt("id"), false);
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
                        MyApplication.putBooleanPreference("favorite_" + sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition).getInt("id"), true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        // Everything sits in one try, so if the section type or channel cannot be read, no
        // selection is stored and the player does not start.
        holder.itemView.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(  View v) {
                try {
                    MyApplication.selectedChannelType = sections.getJSONObject(section).getInt("type");
                    MyApplication.selectedChannel = sections.getJSONObject(section).getJSONArray("channels").getJSONObject(relativePosition);
                    Intent intent = new Intent(activity, PlayerActivity.class);
                    activity.startActivity(intent);
                    MyApplication.maybeShowInterstitial("interstitial_video_open");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }
    /**
     * Fills the header from the section object: its localized name plus an icon chosen remote
     * first, then the asset "ct/<local_icon>.png", then the cat drawable. A JSON failure leaves
     * the icon as the recycled holder last showed it.
     */
    public void bindSectionState(final SectionedViewHolder holder, final int section, boolean expanded) {
        try {
            holder.sectionTitle.setText(sections.getJSONObject(section).getString(MyApplication.getStringPreference("language", "farsi") + "_name"));
            if (!sections.getJSONObject(section).getString( "icon").trim().equals("")) {
                Picasso.with(activity).load(MyApplication.remoteConfig.getString("image_link") + sections.getJSONObject(section).getString( "icon")).placeholder(R.drawable.cat).into(holder.sectionIcon);
            } else {
                if (!sections.getJSONObject(section).getString( "local_icon").trim().equals(""  )) {
                    InputStream ims = null;
                    try {
                        ims = activity.getAssets().open("ct/" + sections.getJSONObject(section).getString( "local_icon") + ".png");
                        Drawable d = Drawable.createFromStream(ims, null);
                        holder.sectionIcon.setImageDrawable(d);
                        ims.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    holder.sectionIcon.setImageResource(R.drawable.cat);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This sits outside the try, so the caret always matches the expanded flag even when the
        // section's JSON is incomplete.
        holder.caretIcon.setImageResource(expanded ? R.drawable.ic_cat_open : R.drawable.ic_cat_close);
    }



}
