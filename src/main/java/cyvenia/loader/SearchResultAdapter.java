/*
 * Binds the TabResult array to list rows built from the web_search_row layout. getView reuses
 * recycled rows through the ResultViewHolder stored as each row's tag, and inflates and tags a new
 * row only when no recycled one is passed in. Every row shows the song and artist. The provider
 * name appears only when showProvider is set, and the rating additionally needs a non-negative
 * value.
 */
package cyvenia.loader;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cyvenia.loader.search.TabResult;
import cyvenia.player.R;

public class SearchResultAdapter extends ArrayAdapter {

    private TabResult[] results;

    private boolean showProvider;
    private int rowLayout;
    private LayoutInflater inflater;

    /**
     * The constructor's showProviderInfo value is the one that counts; the earlier assignment of true
     * is overwritten.
     */
    public SearchResultAdapter(Context context, TabResult[] results, boolean showProviderInfo) {
        super(context, R.layout.web_search_row, results);
        this.results = results;
        // The context must be an Activity, because the cast is needed to reach its layout
        // inflater.
        inflater = ((Activity)context).getLayoutInflater();
        showProvider = true;
        rowLayout = R.layout.web_search_row;
        showProvider = showProviderInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ResultViewHolder holder;
        TabResult result = results[position];
        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {
            // Passing false leaves attaching to the list view; parent only supplies the layout
            // parameters.
            convertView = inflater.inflate(rowLayout, parent, false);

            holder = new ResultViewHolder();
            holder.songNameView = convertView.findViewById(R.id.songName);
            holder.artistNameView = convertView.findViewById(R.id.artistName);
            holder.providerNameView = convertView.findViewById(R.id.providerName);
            holder.ratingBar = convertView.findViewById(R.id.rating);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ResultViewHolder) convertView.getTag();
        }

        holder.songNameView.setText(result.songName);
        holder.artistNameView.setText(result.artist.name);
        // Visibility is set in every branch because a recycled row may still carry another
        // result's state.
        if(showProvider) {
            holder.providerNameView.setVisibility(View.VISIBLE);
            holder.providerNameView.setText("(" + result.provider.name + ")");
            // A negative rating hides the bar, while 0 and above are shown as is.
            if (result.rating >= 0)
            {
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.ratingBar.setRating(result.rating);
            }
            else
            {
                holder.ratingBar.setVisibility(View.GONE);
            }
        }
        else
        {
            holder.providerNameView.setVisibility(View.GONE);
            holder.ratingBar.setVisibility(View.GONE);
        }

        return convertView;
    }
}
