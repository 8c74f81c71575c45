/*
 * Drives a VOD search dropdown whose behaviour depends on the mode enum inherited through
 * suggestionType. search sends a request chosen by that mode and by category, and the callback
 * classes in this package fill the package-visible lists and call notifyDataSetChanged. getCount,
 * getItem and getView read only shownItems, where the header strings mark the start of each group.
 * advanceMode steps the mode forward. FINAL_RESULTS sends a request only when the category given
 * to setCategory is actors or directors.
 */
package com.calmetra.companionapp.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calmetra.companionapplib.model.R;
import com.calmetra.companionapp.ui.components.CustomAutoCompleteTextView;
import com.calmetra.companionapplib.manager.ConfigurationManager;
import com.calmetra.companionapplib.model.ItemList;
import com.calmetra.companionapplib.model.SearchScope;
import com.calmetra.companionapplib.model.SearchQueryBuilder;
import com.calmetra.companionapplib.model.SearchResult;
import com.calmetra.companionapplib.model.SuggestionType;
import com.calmetra.companionapplib.model.VodAsset;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.requests.RequestFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VodSearchAdapter extends SuggestionAdapter {

	/**
	 * Raw items of the latest response; the result callbacks empty it after splitting it into the
	 * typed lists.
	 */
	List<Object>	suggestions	= new ArrayList<Object>();
	List<Object>	shownItems	= new ArrayList<Object>();
	ItemList		actors		= new ItemList();
	ItemList		directors	= new ItemList();
	VodAssetList	movies		= new VodAssetList();

	static String	actorsHeader, directorsHeader, moviesHeader;

	private TextView		titleView;
	private TextView		genresView;
	private TextView		detailsView;
	private ImageView		thumbnail;
	/**
	 * Model suggestion type chosen by the caller; in FINAL_RESULTS mode it picks the actors or
	 * directors request.
	 */
	private SuggestionType	category;

	public VodSearchAdapter(Context context, CustomAutoCompleteTextView textView)
	{
		super(context, textView);

		actorsHeader = this.context.getResources().getString(R.string.actors);
		directorsHeader = this.context.getResources().getString(R.string.directors);
		moviesHeader = this.context.getResources().getString(R.string.movies);

		// The fully qualified name selects this package's mode enum, not the imported model
		// SuggestionType used for categories; a new adapter starts in SUGGESTIONS mode with an
		// empty query.
		setSuggestionType(com.calmetra.companionapp.search.SuggestionType.SUGGESTIONS);
		query = "";
	}

	// Builds the row for an actor, a director, a category header or an asset
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = new View(context);
		}

		final Object item = shownItems.get(position);
		if (item != null)
		{
			if (item instanceof SearchResult)
			{
				final SearchResult sr = (SearchResult)item;
				if (convertView.getId() != R.layout.suggestion_item_layout)
				{
					convertView = inflater.inflate(R.layout.suggestion_item_layout, parent, false);
				}
				titleView = (TextView)convertView.findViewById(R.id.title);
				titleView.setText(sr.name);
			}
			else if (item instanceof String)
			{
				final String header = (String)item;
				// Header rows show the group size and the assets label: the actors header with 4
				// actors gives the header, then " (4 ", the assets string and ")".
				if (header.equals(actorsHeader) || header.equals(directorsHeader) || header.equals(moviesHeader))
				{
					int count = 0;
					
					if (convertView.getId() != R.layout.suggestion_category_header)
					{
						convertView = inflater.inflate(R.layout.suggestion_category_header, parent, false);
					}
					if (header.equals(actorsHeader))
					{
						count = actors.size();
					}
					else if (header.equals(directorsHeader))
					{
						count = directors.size();
					}
					else if (header.equals(moviesHeader))
					{
						count = movies.size();
					}

					titleView = (TextView)convertView.findViewById(R.id.title);
					final StringBuilder sb = new StringBuilder();
					sb.append(header).append(" (").append(count).append(" ").append(context.getString(R.string.assets)).append(")");

					titleView.setText(sb.toString());
				}
			}
			else if (item instanceof VodAsset)
			{
				final VodAsset asset = (VodAsset)item;
				if (convertView.getId() != R.layout.suggestion_item_img_layout)
				{
					convertView = inflater.inflate(R.layout.suggestion_item_img_layout_vod, parent, false);
				}
				titleView = (TextView)convertView.findViewById(R.id.asset_title);
				titleView.setText(asset.title);

				thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);

				// A poster that is null or has a null or empty URL falls back to the default asset
				// drawable at the same dimensions.
				if (asset.poster != null && asset.poster.url != null && !asset.poster.url.equals(""))
				{
					RequestFactory.showImage(asset.poster.url, context.getResources().getDimensionPixelSize(R.dimen.vod_image_width),
							context.getResources().getDimensionPixelSize(R.dimen.vod_image_height), true, thumbnail);
				}
				else
				{
					RequestFactory.showFlaggedImage(R.drawable.vod_defaut_asset, 
							context.getResources().getDimensionPixelSize(R.dimen.vod_image_width),
							context.getResources().getDimensionPixelSize(R.dimen.vod_image_height),
						false, true, true, thumbnail);
				}

				genresView = (TextView)convertView.findViewById(R.id.genres);
				String genres = "";
				// Genres are joined with ", " and no trailing separator, so [Drama, Comedy] gives
				// "Drama, Comedy"; a null or empty list leaves the text blank.
				if (asset.genres != null && asset.genres.size() != 0)
				{
					for (int i = 0; i < asset.genres.size(); i++)
					{
						if (i == asset.genres.size() - 1)
						{
							genres += asset.genres.get(i);
						}
						else
						{
							genres += asset.genres.get(i) + ", ";
						}
					}
				}
				genresView.setText(genres);

				detailsView = (TextView)convertView.findViewById(R.id.details);
				detailsView.setText(getDetailsText(asset));
			}
		}

		return convertView;
	}

	@Override
	public final int getCount()
	{
		return shownItems.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return shownItems.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}
	
	public final void clearResults()
	{
		suggestions.clear();
		actors.clear();
		directors.clear();
		movies.clear();
		shownItems.clear();
	}
	
	@Override
	public final boolean hasResults()
	{
		// SUGGESTIONS mode checks only the raw suggestions; the two result modes count a result if
		// any typed list or shownItems has entries, because the callbacks empty suggestions after
		// sorting. Any other mode reports no results.
		switch (suggestionType)
		{
			case SUGGESTIONS:
				if (suggestions.isEmpty())
				{
					return false;
				}
				break;
			case MISC_RESULTS:
			case FINAL_RESULTS:
				if (actors.isEmpty() && directors.isEmpty() && movies.isEmpty() && shownItems.isEmpty())
				{
					return false;
				}
				break;
			default:
				return false;
		}
		
		return true;
	}
	
	/**
	 * Each call moves one step: SUGGESTIONS to MISC_RESULTS, and MISC_RESULTS or FINAL_RESULTS to
	 * FINAL_RESULTS, so repeated calls stay in FINAL_RESULTS.
	 */
	public final void advanceMode()
	{
		if (com.calmetra.companionapp.search.SuggestionType.SUGGESTIONS.equals(suggestionType))
		{
			setSuggestionType(com.calmetra.companionapp.search.SuggestionType.MISC_RESULTS);
		}
		else
		{
			setSuggestionType(com.calmetra.companionapp.search.SuggestionType.FINAL_RESULTS);
		}
	}
	
	public final void setCategory(SuggestionType category)
	{
		this.category = category;
	}
	
	/**
	 * Joins country, release date and duration, skipping an empty country and non-positive
	 * numbers: "FR", 2010, 95 gives "FR 2010, 95 " plus the minutes string; with only a duration
	 * the result is "95 " plus the minutes string.
	 */
	private String getDetailsText(VodAsset asset)
	{
		final StringBuilder sb = new StringBuilder();

		if (asset.country != null && !asset.country.equals(""))
		{
			sb.append(asset.country);
		}

		if (asset.releaseDate > 0)
		{
			if (sb.toString().equals(""))
			{
				sb.append(asset.releaseDate);
			}
			else
			{
				sb.append(" ").append(asset.releaseDate);
			}
		}

		if (asset.duration > 0)
		{
			if (sb.toString().equals(""))
			{
				sb.append(asset.duration).append(" ").append(context.getResources().getString(R.string.minutes));
			}
			else
			{
				sb.append(", ").append(asset.duration).append(" ").append(context.getResources().getString(R.string.minutes));
			}
		}

		return sb.toString();
	}

	@Override
	public final void reset()
	{
	}

	@Override
	protected final void search(final String query)
	{
		suggestions.clear();
		
		switch (suggestionType)
		{
			// Every callback gets the query string so that on arrival it can compare it with
			// adapter.query and skip rendering when the search has moved on.
			case SUGGESTIONS:
				RequestFactory.searchVodSuggestions(ConfigurationManager.getString("registered_upnp_device_id"), query, Collections.singletonList(SuggestionType.VOD_ALL), new SuggestionsCallback2(this, query));
				break;
			// Starts the actors, directors, then title-search chain; each callback sends the next
			// request, and FinalMoviesCallback renders all three groups at once.
			case MISC_RESULTS:
				// search for matching actors
				RequestFactory.searchVodSuggestions(ConfigurationManager.getString("registered_upnp_device_id"), query, Collections.singletonList(SuggestionType.VOD_ACTORS), new ActorsCallback(this, query));
				break;
			case FINAL_RESULTS:
				// Both branches fetch assets in the range 0 to 20 matching the query in the chosen
				// scope; any other category sends no request.
				if (category.equals(SuggestionType.VOD_ACTORS))
				{
					RequestFactory.fetchVodAssets(ConfigurationManager.getString("registered_upnp_device_id"), SearchQueryBuilder.create().withRange(0, 20).withSearch(SearchScope.ACTORS, query).build(), new FinalActorsCallback(this, query));
				}
				else if (category.equals(SuggestionType.VOD_DIRECTORS))
				{
					RequestFactory.fetchVodAssets(ConfigurationManager.getString("registered_upnp_device_id"), SearchQueryBuilder.create().withRange(0, 20).withSearch(SearchScope.DIRECTORS, query).build(), new FinalDirectorsCallback(this, query));
				}
				break;
			default:
				break;
		}
	}
}
