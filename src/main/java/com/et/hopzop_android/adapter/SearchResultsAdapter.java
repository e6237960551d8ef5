/*
 * Feeds a RecyclerView with search results mixed with banner ad rows. setData builds mPositions, a
 * list of indexes into mResults in which null entries mark ad slots. getItemCount and
 * getItemViewType read that list, and onBindViewHolder maps each adapter position back to a result
 * index before it fills a row. A result row holds either a Result_list_Bo or a G_list_BO, and each
 * kind is filled differently. Real-time open status is read at bind time from the activity-scoped
 * SearchResultViewModel and is fetched again through it on taps. Offer taps load offers over the
 * network and show OffersDialog, and row taps report the result index to the
 * MyItemOnClickListener.
 */
package com.et.hopzop_android.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.et.hopzop_android.R;
import com.et.hopzop_android.SearchResultViewModel;
import com.et.hopzop_android.bo.G_list_BO;
import com.et.hopzop_android.bo.OfferBo;
import com.et.hopzop_android.bo.Result_list_Bo;
import com.et.hopzop_android.dialog.OffersDialog;
import com.et.hopzop_android.endpoints.ListingMethods;
import com.et.hopzop_android.listeners.MyItemOnClickListener;
import com.et.hopzop_android.utils.MyImageUtils;
import com.et.hopzop_android.utils.RippleUtils;
import com.et.hopzop_android.utils.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private MyItemOnClickListener listener;
	private AppCompatActivity mContext;
	/**
	 * Holds the most recent dialog created by openOffers; each offers tap replaces it.
	 */
	OffersDialog offersDialog;

	/**
	 * View type codes returned by getItemViewType: a null entry in mPositions gives AD_VIEW_TYPE,
	 * and any other entry gives DATA_VIEW_TYPE.
	 */
	private final int DATA_VIEW_TYPE = 0;
	private final int AD_VIEW_TYPE = 1;

	private SearchResultViewModel resultViewModel;

	public SearchResultsAdapter(AppCompatActivity mContext, MyItemOnClickListener listener) {
		this.mContext = mContext;
		this.listener = listener;
		// The view model is scoped to the activity, so this adapter shares its status map and
		// selected category with the activity that hosts the list.
		resultViewModel = ViewModelProviders.of(mContext).get(SearchResultViewModel.class);
	}

	// The main data source
	private ArrayList mResults;
	// The positions in the data source; null marks an ad list item
	private ArrayList<Integer> mPositions = new ArrayList<>();
	/**
	 * Rebuilds the ad layout for a new list. results must not be null, since isEmpty is called on
	 * it, and no notify call is made here, so the caller must refresh the list. With 12 results
	 * the list becomes 0,1,2,null,3,...,9,null,10,11, which is 14 entries. An ad never comes
	 * first, and index 0 is added only when there is at least one result.
	 */
	public void setData(ArrayList<Result_list_Bo> results) {
		mResults = results;
		// Put the ad list items in the data source
		mPositions.clear();
		if (!mResults.isEmpty()) {
			mPositions.add(0);
		}
		for (int i = 1; i < mResults.size(); i++) {
			// The first ad goes before index 3, and after that one ad goes before every multiple
			// of 10.
			if (i == 3 || i % 10 == 0) { // 3, 10, 20, ...
				mPositions.add(null);
			}
			mPositions.add(i);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Ad rows are AdViews built in code, so the view itself is the holder's root. Result rows
		// are inflated without being attached, because RecyclerView attaches them itself.
		if (viewType == AD_VIEW_TYPE) {
			AdView mAdView = new AdView(mContext);
			mAdView.setAdSize(AdSize.BANNER);
			// AdMob ad unit id setup
			mAdView.setAdUnitId(mContext.getResources().getString(R.string.ad_banner_id));
			return new AdViewHolder(mAdView);
		} else {
			View v = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.results_row, viewGroup, false);
			return new ResultsHolder(v);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position1) {
		if (holder instanceof ResultsHolder) {
			final int position = mPositions.get(position1);
			final ResultsHolder shopHolder = (ResultsHolder) holder;
			// Holders are recycled, and only the unknown real-time branch sets a listener on this
			// button, so it is cleared first; otherwise a reused row could keep a fetch listener
			// for another entity.
			shopHolder.op_cl_btn.setOnClickListener(null);
			if (mResults.get(position) instanceof Result_list_Bo) {
				Result_list_Bo listBo = (Result_list_Bo) mResults.get(position);
				// Sponsored rows get an ad icon and a tinted background. The else branch resets
				// both because the holder may have last shown a sponsored row.
				if (listBo.issponsoredListing != null && listBo.issponsoredListing.equalsIgnoreCase("Y")) {
					shopHolder.titleTxt.setText(listBo.entityCountId + ". " + listBo.entityName);
					shopHolder.titleTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ad_icon, 0, 0, 0);
					shopHolder.itemView.setBackgroundColor(Color.parseColor("#fff0b3"));
				} else {
					shopHolder.titleTxt.setText(listBo.entityCountId + ". " + listBo.entityName);
					shopHolder.titleTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
					shopHolder.itemView.setBackgroundColor(Color.WHITE);
				}

				shopHolder.descTxt.setText(listBo.entityShortDescription);
				if (listBo.distance != null) {
					shopHolder.distanceTxt.setText(listBo.distance);
					shopHolder.distanceTxt.setVisibility(View.VISIBLE);
				} else {
					shopHolder.distanceTxt.setVisibility(View.GONE);
				}
				if (listBo.getPhoneNo() != null) {
					shopHolder.phoneIcon.setVisibility(View.VISIBLE);
				} else {
					shopHolder.phoneIcon.setVisibility(View.GONE);
				}
				if (listBo.isOfferAvailable != null && listBo.isOfferAvailable.equalsIgnoreCase("Y")) {
					shopHolder.offers_txt.setVisibility(View.VISIBLE);
					shopHolder.offers_txt.setOnClickListener(v -> offersTxtClicked(position));
				} else {
					shopHolder.offers_txt.setVisibility(View.GONE);
				}

				// isRealTimeManaged is read without a null check, so every Result_list_Bo must
				// carry it. For these entities the status comes from the view model map keyed by
				// entityId: "y" shows open, "n" shows closed, and a missing or other value shows a
				// prompt whose tap asks the view model to fetch the status.
				if (listBo.isRealTimeManaged.equalsIgnoreCase("Y")) {
					String realTimeStatus = null;
					if(resultViewModel.mResultRealTimeStatusMap.getValue() != null){
						realTimeStatus = resultViewModel.mResultRealTimeStatusMap.getValue().get(listBo.entityId);
					}
					if (realTimeStatus != null && realTimeStatus.toLowerCase().equalsIgnoreCase("y")) {
						shopHolder.op_cl_btn.setText(mContext.getString(R.string.open_now));
						shopHolder.op_cl_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
						shopHolder.refreshIcon.setVisibility(View.VISIBLE);
					} else if (realTimeStatus != null && realTimeStatus.toLowerCase().equalsIgnoreCase("n")) {
						shopHolder.op_cl_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
						shopHolder.op_cl_btn.setText(mContext.getString(R.string.close));
						shopHolder.refreshIcon.setVisibility(View.VISIBLE);
					} else {
						shopHolder.op_cl_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.yellow));
						shopHolder.op_cl_btn.setText(mContext.getString(R.string.get_real_time_info));
						shopHolder.refreshIcon.setVisibility(View.GONE);
						shopHolder.op_cl_btn.setOnClickListener(v -> resultViewModel.getEntityRealTimeStatus(mContext, listBo.entityId));
					}
					// The refresh icon always triggers a new fetch, but it is visible only when a
					// "y" or "n" status is known.
					shopHolder.refreshIcon.setOnClickListener(v -> resultViewModel.getEntityRealTimeStatus(mContext, listBo.entityId));
				} else {
					shopHolder.refreshIcon.setVisibility(View.GONE);
					// Entities that are not real-time managed use the isOpen flag of the item
					// itself.
					if (listBo.isOpen) {
						shopHolder.op_cl_btn.setText(mContext.getString(R.string.open_now));
						shopHolder.op_cl_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
					} else {
						shopHolder.op_cl_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
						shopHolder.op_cl_btn.setText(mContext.getString(R.string.close));
					}
				}

				shopHolder.ratingBar.setRating(listBo.averageRating);
				// The entity's own image is used when it has one. Otherwise a default thumbnail is
				// chosen from its category and the row index.
				if (listBo.entityImages != null && listBo.entityImages.length > 0) {
					MyImageUtils.loadImage(mContext, listBo.getEntityImageUrl(), R.drawable.no_imag_thumb, shopHolder.imageView);
				} else {
					MyImageUtils.loadImage(mContext, MyImageUtils.getDefaultThumbnailImage(listBo.getCategoryForThumb(), position), R.drawable.no_imag_thumb, shopHolder.imageView);
				}
				// The number is checked again at tap time. Exceptions are caught, for example when
				// no app handles the dial intent.
				shopHolder.phoneIcon.setOnClickListener(view -> {
					try {
						if (listBo.getPhoneNo() != null) {
							mContext.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + listBo.getPhoneNumberIncludePlus())));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				});
			} else if (mResults.get(position) instanceof G_list_BO) {
				// G_list_BO rows have no phone, refresh or offers controls. They are hidden
				// explicitly because a recycled holder may have shown them for a Result_list_Bo.
				final G_list_BO listBo = (G_list_BO) mResults.get(position);
				shopHolder.titleTxt.setText(listBo.entityCountId + ". " + listBo.name);
				shopHolder.titleTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
				shopHolder.itemView.setBackgroundColor(Color.WHITE);
				shopHolder.phoneIcon.setVisibility(View.GONE);
				shopHolder.refreshIcon.setVisibility(View.GONE);
				shopHolder.offers_txt.setVisibility(View.GONE);
				shopHolder.ratingBar.setRating((float) listBo.rating);
				shopHolder.descTxt.setText(listBo.vicinity);
				if (listBo.distance != null) {
					shopHolder.distanceTxt.setText(listBo.distance);
					shopHolder.distanceTxt.setVisibility(View.VISIBLE);
				} else {
					shopHolder.distanceTxt.setVisibility(View.GONE);
				}
				if (listBo.isOpenNow) {
					shopHolder.op_cl_btn.setText(mContext.getString(R.string.open_now));
					shopHolder.op_cl_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green));
				} else {
					shopHolder.op_cl_btn.setBackgroundColor(ContextCompat.getColor(mContext, R.color.red));
					shopHolder.op_cl_btn.setText(mContext.getString(R.string.close));
				}
				// A selected category other than empty or "all" takes priority over the item's
				// icon, and the placeholder is used when neither applies.
				if (resultViewModel.selCategory != null && resultViewModel.selCategory.length() > 0 && !resultViewModel.selCategory.equalsIgnoreCase("all")) {
					MyImageUtils.loadImage(mContext, MyImageUtils.getDefaultThumbnailImage(resultViewModel.selCategory, position), R.drawable.no_imag_thumb, shopHolder.imageView);
				} else if (listBo.icon != null && listBo.icon.length() > 0) {
					MyImageUtils.loadImage(mContext, listBo.icon, R.drawable.no_imag_thumb, shopHolder.imageView);
				} else {
					shopHolder.imageView.setImageResource(R.drawable.no_imag_thumb);
				}
			}
			// Row taps report the mResults index and item, not the adapter position that includes
			// ad rows.
			shopHolder.rowLay.setOnClickListener(v -> {
				if (listener != null)
					listener.onItemClick(position, mResults.get(position));
			});
		} else if (holder instanceof AdViewHolder) {
			// Each bind builds a new request, so a recycled ad row loads a fresh banner.
			AdRequest adRequest = new AdRequest.Builder().build();
			((AdViewHolder) holder).mAdView.loadAd(adRequest);
		}
	}

	@Override
	public int getItemCount() {
		// The count includes ad rows. It is 0 until setData adds entries.
		return (mPositions != null) ? mPositions.size() : 0;
	}

	@Override
	public int getItemViewType(int position) {
		return (mPositions.get(position) == null) ?
				AD_VIEW_TYPE : DATA_VIEW_TYPE;
	}

	/**
	 * An inner class because the constructor reads mContext to give refreshIcon its yellow ripple
	 * background once per holder.
	 */
	class ResultsHolder extends RecyclerView.ViewHolder {
		ImageView imageView;
		TextView op_cl_btn, titleTxt, descTxt, distanceTxt;
		View rowLay, phoneIcon, offers_txt, refreshIcon;
		RatingBar ratingBar;

		public ResultsHolder(View vw) {
			super(vw);
			imageView = vw.findViewById(R.id.imageView);
			op_cl_btn = vw.findViewById(R.id.open_close_btn);
			titleTxt = vw.findViewById(R.id.titleTxt);
			descTxt = vw.findViewById(R.id.descTxt);
			distanceTxt = vw.findViewById(R.id.distanceTxt);
			rowLay = vw.findViewById(R.id.rowLay);
			phoneIcon = vw.findViewById(R.id.phoneIcon);
			refreshIcon =vw.findViewById(R.id.refreshIcon);
			offers_txt = vw.findViewById(R.id.offers_txt);
			ratingBar = vw.findViewById(R.id.ratingBar3);
			refreshIcon.setBackground(RippleUtils.getBackgroundDrawable(ContextCompat.getColor(mContext, R.color.yellow),null));
		}
	}

	class AdViewHolder extends RecyclerView.ViewHolder {
		AdView mAdView;

		/**
		 * The view passed in must be the AdView created in onCreateViewHolder, because it is cast
		 * here.
		 */
		AdViewHolder(View v) {
			super(v);
			mAdView = (AdView)v;
		}
	}

	/**
	 * Checks the network first, then loads offers asynchronously. A non-empty result opens the
	 * dialog, and an empty or null result shows a toast. position is the mResults index captured
	 * at bind time.
	 */
	private void offersTxtClicked(int position) {
		if (Utils.checkNetworkConnection(mContext)) {
			if (mResults.get(position) instanceof Result_list_Bo) {
				Result_list_Bo listBo = (Result_list_Bo) mResults.get(position);
				ListingMethods.getOfferByEntityId(mContext, listBo.entityId, offerBos -> {
					if (offerBos != null && offerBos.size() > 0) {
						openOffers(offerBos, position);
					} else {
						Utils.showLongToast(mContext, "No Active Offers found.");
					}
				});
			}
		} else {
			Utils.showNoNetwork(mContext);
		}
	}


	private void openOffers(ArrayList<OfferBo> offerBos, int position) {
		// The item type is checked again because the result list may have changed while the offers
		// were loading.
		if (mResults.get(position) instanceof Result_list_Bo) {
			Result_list_Bo listBo = (Result_list_Bo) mResults.get(position);
			// The dialog's view callback reports the same index and item as a row tap.
			offersDialog = new OffersDialog(mContext, listBo.entityId, listBo.entityName, offerBos, view -> {
				if (listener != null) listener.onItemClick(position, mResults.get(position));
			});
			offersDialog.show(mContext.getSupportFragmentManager(), "OFFERS");
		}
	}

}
