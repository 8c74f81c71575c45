package com.calmetra.companionapp.ui.vod;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calmetra.companionapp.R;
import com.calmetra.companionapp.adapter.vod.AssetGridAdapter;
import com.calmetra.companionapp.adapter.vod.AssetRowAdapter;
import com.calmetra.companionapp.adapter.vod.NodeRowAdapter;
import com.calmetra.companionapplib.model.PagedList;
import com.calmetra.companionapplib.model.VodAssetList;
import com.calmetra.companionapplib.model.VodNode;
import com.calmetra.companionapplib.model.VodNodeList;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

/**
 * Row of assets.<br />
 * This type of row is divided in two sections:<br />
 * - Node (section) title<br />
 * - Assets list<br />
 * <br />
 * The items in this list can be of two types:<br />
 * - Asset, end of navigation<br />
 * - Node, still needs navigation.
 */
public final class HorizontalAssetRow extends VodComponent {
	private TextView						titleView;
	private ImageView						posterView;
	private HListView						assetList;
	private View							dividerView;

	AssetRowAdapter							assetAdapter;

	// Listeners
	private View.OnClickListener			clickListener;
	private AdapterView.OnItemClickListener	itemClickListener;

	/**
	 * There is no stub here. If no container exists yet, setItems inflates the row layout itself.
	 */
	public HorizontalAssetRow(final Context context, final VodNode node) {
		this(context, null, node, false);
	}

	public HorizontalAssetRow(final Context context, final ViewStub viewStub,
			final VodNode node, final boolean expandable) {
		super(context, viewStub, node, expandable);
	}

	@Override
	protected void reset() {
		// setItems attaches whatever these fields hold when it runs. If they are null, the poster
		// and list get no click handling.
		itemClickListener = null;
		clickListener = null;
	}

	@Override
	protected void initViews() {
		// Sets listeners
		clickListener = new AssetRowClickListener(this);
		itemClickListener = new AssetRowItemClickListener(this);
	}

	/**
	 * Adds new items to the already displayed assets.
	 * 
	 * @param items
	 *            Items to add, can be nodes or assets
	 */
	public void addItems(final PagedList<? extends Object> items) {
		// Items added before setItems has created an adapter are dropped.
		if (assetAdapter != null) {
			// Updates adapter
			assetAdapter.addItems(items);

			// Informs about new items
			container.findViewById(R.id.asset_list).requestLayout();
		}
	}

	/**
	 * Creates and sets the adapter for the current list of items.
	 * 
	 * @param artworkType
	 *            Type of artwork to display
	 * @param items
	 *            Items can be a {@link VodAssetList} or a {@link VodNodeList}
	 */
	@SuppressWarnings("unchecked")
	public void setItems(final ArtworkType artworkType,
			final PagedList<? extends Object> items) {
		// For asset lists, the view type is the requested artwork type. For node lists, it is
		// inferred below.
		ArtworkType viewType = artworkType;

		// Creates the adapter depending on the type of items received
		if (items instanceof VodAssetList) {
			assetAdapter = new AssetGridAdapter(context,
					(VodAssetList) items, artworkType, viewType);
		} else {
			final VodNodeList nodes = (VodNodeList) items;
			// Analyze the image of the first node that has one to infer if the
			// view type should be BOXCOVER or POSTER
			viewType = ArtworkType.POSTER;
			// Only the first node that has an image decides. Wider than tall gives BOXCOVER (for
			// example 300x200); otherwise, or with no image at all, POSTER.
			if ((nodes != null) && !nodes.isEmpty()) {
				for (final VodNode node : nodes) {
					if (node.image != null) {
						if (node.image.width > node.image.height) {
							viewType = ArtworkType.BOXCOVER;
						} else {
							viewType = ArtworkType.POSTER;
						}
						break;
					}
				}
			}

			assetAdapter = new NodeRowAdapter(context, (VodNodeList) items,
					artworkType, viewType);
		}

		// Creates the base view for nodes
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The container is inflated only once. Later calls reuse it and swap only the adapter, so
		// the layout keeps the view type chosen by the first call.
		if (container == null) {
			if (stub != null) {
				// Inflates view stub
				if (ArtworkType.BOXCOVER.equals(viewType)) {
					stub.setLayoutResource(R.layout.vod_horizontal_image_row);
				} else {
					stub.setLayoutResource(R.layout.vod_horizontal_poster_row);
				}

				// A ViewStub can be inflated only once, which is why the stub is cleared at the
				// end of this method.
				container = (RelativeLayout) stub.inflate();
			} else {
				// Inflates base view depending on view type
				if (ArtworkType.BOXCOVER.equals(viewType)) {
					container = (RelativeLayout) inflater.inflate(
							R.layout.vod_horizontal_image_row, null);
				} else {
					container = (RelativeLayout) inflater.inflate(
							R.layout.vod_horizontal_poster_row, null);

				}
			}
		}

		// Inflates title
		titleView = (TextView) container.findViewById(R.id.content_section);
		// The title is only shown when it exists and the row is expanded
		if (TextUtils.isEmpty(node.title) || !expanded) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(node.title);
			titleView.setVisibility(View.VISIBLE);
		}

		// Inflates poster image
		posterView = (ImageView) container.findViewById(R.id.assets_poster);
		posterView.setOnClickListener(clickListener);

		// Inflates asset grid
		assetList = (HListView) container.findViewById(R.id.asset_list);
		assetList.setAdapter(assetAdapter);
		assetList.setOnItemClickListener(itemClickListener);
		assetList.postInvalidate();

		// Inflates divider
		final LinearLayout listContainer = (LinearLayout) container
				.getParent();
		// A divider is added once right after the row, but only when the row already sits in a
		// LinearLayout.
		if (listContainer != null) {
			final int index = listContainer.indexOfChild(container);
			if ((dividerView == null) || (dividerView.getParent() != listContainer)) {
				dividerView = inflater.inflate(R.layout.vod_divider_horizontal_asset,
						listContainer, false);
				listContainer.addView(dividerView, index + 1);
			}

			// vod_content is asked to lay out again so the new row and divider are measured.
			if ((listContainer.getRootView() != null)
					&& (listContainer.getRootView().findViewById(
							R.id.vod_content) != null)) {
				listContainer.getRootView()
						.findViewById(R.id.vod_content).requestLayout();
			}
		}

		// Clear view stub
		stub = null;
	}

}
