/*
 * Binds a list of video entries to RecyclerView rows, each showing a thumbnail, title, progress
 * bar and an optional cache button. onCreateViewHolder inflates a row with the theme's selectable
 * background, and onBindViewHolder fills it and attaches two click handlers. Tapping the row
 * starts either a detail screen or the player, and tapping the cache button either confirms
 * removal of a cached video or starts caching it. Each item's downloading flag is shared state:
 * binding resets it from the proxy cache server's isCached result, and the cache button reads and
 * flips it.
 */
package com.zenvorio.rcp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.zenvorio.rcp.BaseHelpActivity;
import com.zenvorio.rcp.DetailActivity;
import com.zenvorio.rcp.R;
import com.zenvorio.rcp.VideoPlayerActivity;
import com.zenvorio.rcp.model.VideoDetail;
import com.zenvorio.rcp.model.VideoItem;
import com.zenvorio.rcp.utils.CacheUtils;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ItemViewHolder> {
    /**
     * Reused as the output buffer for resolving the theme attribute; only its resourceId is read,
     * once, in the constructor.
     */
    private final TypedValue typedValue = new TypedValue();
    /**
     * Resource id of the theme's selectable item background, applied to every inflated row so rows
     * show touch feedback.
     */
    private int backgroundResId;
    /**
     * Held by reference, not copied, so getItem and getItemCount always read the caller's current
     * list.
     */
    private ArrayList<VideoItem> items;
    /**
     * Proxy cache server taken from the activity; binding asks it whether an item's URL is already
     * cached.
     */
    private HttpProxyCacheServer cacheManager;
    private BaseHelpActivity activity;

    /**
     * Resolves the background attribute against the activity's theme before any row exists,
     * because onCreateViewHolder needs the resolved id. The activity also supplies the cache proxy
     * and serves as the context for dialogs, toasts and cache calls.
     */
    public VideoListAdapter(BaseHelpActivity activity, ArrayList<VideoItem> items) {
        activity.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        this.backgroundResId = typedValue.resourceId;
        this.items = items;
        cacheManager = activity.getProxy();
        this.activity = activity;
    }

    /**
     * Positional lookup with no bounds check; a position outside the list throws from
     * ArrayList.get.
     */
    public VideoItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // A null entry skips all binding, so the recycled row keeps its previous texts, images and
        // listeners.
        final VideoItem item = getItem(position);
        if (item != null) {
            // Reset on each bind so a recycled row does not carry over another item's caching
            // progress.
            holder.progressView.setVisibility(View.GONE);
            holder.title.setText(getItem(position).getTitle());
            Glide.with(holder.thumbnail.getContext()).load(getItem(position).getImage()).centerCrop().into(holder.thumbnail);
            // Only type 0 entries with a URL get a cache button; both the icon and the downloading
            // flag come from whether the proxy already holds the URL, so an already cached video
            // shows the cached icon and a tap offers removal.
            if (item.getUrl() != null && item.getType() == 0) {
                holder.cacheButton.setVisibility(View.VISIBLE);
                boolean cached = cacheManager.isCached(item.getUrl());
                item.setDownloading(cached);
                int cacheDraw = cached ? R.drawable.cached_button : R.drawable.cache_button;
                holder.cacheButton.setImageResource(cacheDraw);
            } else {
                holder.cacheButton.setVisibility(View.GONE);
            }
            // The listener captures this bind's item, so it is reattached on each bind; a recycled
            // row then opens its new entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    final Context context = v.getContext();
                    Intent intent;
                    // Items with children open the detail list; playable videos open the player directly.
                    if (item.getSubItems() != null && item.getSubItems().size() > 0) {
                        intent = new Intent(context, DetailActivity.class);
                        // Sent as a Serializable extra; addSubItems appends the children into the
                        // detail object's own list rather than keeping the item's list.
                        VideoDetail items = new VideoDetail();
                        items.setType(item.getImage());
                        items.setTitle(item.getTitle());
                        items.addSubItems(item.getSubItems());
                        intent.putExtra(DetailActivity.EXTRA_ITEM, items);
                    } else {
                        // Same condition as the cache button check: a type 0 entry with a URL
                        // plays directly, and the current downloading flag is passed under the
                        // cache key.
                        if (item.getUrl() != null && item.getType() == 0) {
                            intent = new Intent(context, VideoPlayerActivity.class);
                            intent.putExtra("video_url", item.getUrl());
                            intent.putExtra("title", item.getTitle());
                            intent.putExtra("image", item.getImage());
                            intent.putExtra("cache", item.isDownloading());
                        } else {
                            // Leaf entries that are not playable go to the detail screen carrying
                            // their own URL and cached flag.
                            intent = new Intent(context, DetailActivity.class);
                            VideoDetail items = new VideoDetail();
                            items.setType(item.getImage());
                            items.setImage(item.getType());
                            items.setTitle(item.getTitle());
                            items.setCached(item.isCached());
                            items.setUrl(item.getUrl());
                            intent.putExtra(DetailActivity.EXTRA_ITEM, items);
                        }
                    }
                    context.startActivity(intent);
                }
            });
            // A downloading or cached item asks for confirmation before removal; otherwise caching
            // starts at once.
            holder.cacheButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (item.isDownloading()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(activity.getString(R.string.cloud_off_check));
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface di, int which) {
                                // Icon and flag are reset before the removal call so the row
                                // reflects the change right away; a later bind recomputes both
                                // from the proxy.
                                holder.cacheButton.setImageResource(R.drawable.cache_button);
                                item.setDownloading(false);
                                CacheUtils.removeCachedVideo(activity, item.getUrl());
                                Toast.makeText(activity, R.string.cloud_off, Toast.LENGTH_SHORT).show();
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface di, int i) {
                                try {
                                    di.cancel();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                        // Any exception from creating or showing the dialog is printed and
                        // swallowed, leaving the item's flag and icon unchanged.
                        try {
                            AlertDialog dialog = builder.create();
                            dialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        // The button is hidden and the progress bar shown while caching runs. The
                        // flag is set first, so once the button is visible again a tap offers
                        // removal. CacheUtils receives both views, this adapter and a proxy
                        // fetched fresh from the activity.
                        holder.cacheButton.setImageResource(R.drawable.cached_button);
                        holder.cacheButton.setVisibility(View.GONE);
                        item.setDownloading(true);
                        holder.progressView.setVisibility(View.VISIBLE);
                        CacheUtils.cacheVideo(item.getUrl(), activity.getProxy(), holder.progressView, holder.cacheButton, VideoListAdapter.this);
                        Toast.makeText(activity, R.string.cloud_on, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list size, so the count follows the caller's list.
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item, parent, false);
        view.setBackgroundResource(backgroundResId);
        return new ItemViewHolder(view);
    }

    /**
     * Holds the row's subviews, looked up once per inflated row so binding avoids repeated
     * findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Same view as the inherited itemView, stored again as a final field.
         */
        public final View itemView;
        public final ImageView thumbnail;
        public final TextView title;
        public final ImageButton cacheButton;
        public final ProgressBar progressView;

        public ItemViewHolder(View view) {
            super(view);
            itemView = view;
            thumbnail = view.findViewById(R.id.avatar);
            title = view.findViewById(R.id.text);
            cacheButton = view.findViewById(R.id.buttonCache);
            progressView = view.findViewById(R.id.progress_view);
        }

        @Override
        public String toString() {
            // Appends the current title text for debugging output.
            return super.toString() + " '" + title.getText();
        }
    }
}
