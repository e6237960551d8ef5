/*
 * Backs the side-menu list. Each entry is a label string, and the label alone decides the row's
 * icon and what a tap does. getView reuses rows through a tagged ViewHolder, sets the text and
 * icon, then attaches a click handler. The handler closes the drawer and opens the matching
 * screen, share sheet, dialog or web page. The entries in the final group open only when a stored
 * email exists; without one, a login prompt toast is shown. The context must be an Activity,
 * because the handler casts it.
 */
package com.et.hopzop_android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.et.hopzop_android.AmazonWebView;
import com.et.hopzop_android.GenericWebView;
import com.et.hopzop_android.HelpActivity;
import com.et.hopzop_android.LuckyDrawActivity;
import com.et.hopzop_android.MyBidsActivity;
import com.et.hopzop_android.MyBookmarksActivity;
import com.et.hopzop_android.MyCheckInsActivity;
import com.et.hopzop_android.MyFavActivity;
import com.et.hopzop_android.MyLocationActivity;
import com.et.hopzop_android.MyOffersActivity;
import com.et.hopzop_android.MyProfileActivity;
import com.et.hopzop_android.MyReviewsActivity;
import com.et.hopzop_android.MySettingsActivity;
import com.et.hopzop_android.OwnBusinessActivity;
import com.et.hopzop_android.R;
import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.dialog.ServicesDialog;
import com.et.hopzop_android.liteentity.LiteEntiyListActivity;
import com.et.hopzop_android.login.LoginNewActivity;
import com.et.hopzop_android.myaccount.MyAccountActivity;
import com.et.hopzop_android.utils.AppData;
import com.et.hopzop_android.utils.CurrentLocData;
import com.et.hopzop_android.utils.RippleUtils;
import com.et.hopzop_android.utils.Utils;

import java.util.ArrayList;

public class SideMenuAdapter extends BaseAdapter{

	/**
	 * Menu labels in display order. The same strings are matched to choose the icons and the tap
	 * actions.
	 */
	private ArrayList<String> mItmes;

	private Context context;


	public SideMenuAdapter(Context context, ArrayList<String> items){
		this.context = context;
		this.mItmes = items;
	}

	@Override
	public int getCount() {
		// items must not be null, since the count is read straight from the list.
		return mItmes.size();
	}

	@Override
	public Object getItem(int position) {
		return mItmes.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Row ids are just positions.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// Every row built below stores its holder as the tag, so a reused convertView always
		// carries a ViewHolder.
		if(convertView != null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = LayoutInflater.from(context).inflate(R.layout.sidemenurow, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		holder.name.setText(mItmes.get(position));

		// Matching here is exact and case-sensitive, unlike the equalsIgnoreCase checks in the
		// click handler. Labels with no case, such as "Emergency Numbers", get no icon. Some
		// labels share an icon, for example "My Account" and "Field Data Staff".
		switch (mItmes.get(position)) {
			case "Login":
			case "Logout":
				holder.icon.setImageResource(R.drawable.ic_logout_sidemenu);
				break;
			case "Home":
				holder.icon.setImageResource(R.drawable.ic_home_sidemenu);
				break;
			case "Help":
				holder.icon.setImageResource(R.drawable.ic_help_sidemenu);
				break;
			case "Tell A Friend":
				holder.icon.setImageResource(R.drawable.ic_check_in_place_sidemenu);
				break;
			case "My Settings":
				holder.icon.setImageResource(R.drawable.ic_settings_sidemenu);
				break;
			case "Shop Online":
				holder.icon.setImageResource(R.drawable.ic_shop_online_sidemenu);
				break;
			case "My Favourites":
				holder.icon.setImageResource(R.drawable.ic_fav_sidemenu);
				break;
			case "My Bids":
				holder.icon.setImageResource(R.drawable.ic_auction_sidemenu);
				break;
			case "Own a Business?":
				holder.icon.setImageResource(R.drawable.ic_auction_sidemenu);
				break;
			case "My Account":
			case "Field Data Staff":
				holder.icon.setImageResource(R.drawable.ic_myprofile_sidemenu);
				break;
			case "Reach Us":
				holder.icon.setImageResource(R.drawable.ic_offer_sidemenu);
				break;
			default:
				holder.icon.setImageDrawable(null);
				break;
		}


		// A new listener replaces the old one on each bind. It reads the label at tap time through
		// the captured position.
		convertView.setOnClickListener(v -> {
			// The drawer is closed first, but only on screens whose layout has drawer_layout.
			if(((Activity)context).findViewById(R.id.drawer_layout)!=null){
				((DrawerLayout)((Activity)context).
						findViewById(R.id.drawer_layout)).closeDrawers();
			}

			if (mItmes.get(position).equalsIgnoreCase("Logout")) {
				// Stored login data is cleared before returning to the dashboard. CLEAR_TOP
				// removes the activities above it, and the transition animation is turned off.
				AppData.clearWhenLogout(context);
				context.startActivity(new Intent(context,
						LaunchDashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				((Activity) context).overridePendingTransition(0, 0);
			} else if(mItmes.get(position).equalsIgnoreCase("Login")) {
				context.startActivity(new Intent(context,
						LoginNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			} else if (mItmes.get(position).equalsIgnoreCase("Home")) {
				// The current screen is detected by checking the context's toString text for the
				// class name, so the screen is not started again when it is already showing.
				// "Login" and "Help" skip this check.
				if(!context.toString().contains("LaunchDashBoardActivity")){
					context.startActivity(new Intent(context,
							LaunchDashBoardActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			} else if (mItmes.get(position).equalsIgnoreCase("Help")) {
				context.startActivity(new Intent(context, 
						HelpActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			} else if(mItmes.get(position).equalsIgnoreCase("Tell A Friend")) {
				try {
					// Shares the app name and a message through a chooser. A failure to start it
					// is caught and only logged.
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra(Intent.EXTRA_SUBJECT,context.getString(R.string.app_name));
					intent.putExtra(Intent.EXTRA_TEXT,context.getString(R.string.tell_a_frnd_msg));
					context.startActivity(Intent.createChooser(intent,"Share"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(mItmes.get(position).equalsIgnoreCase("My Settings")) {
				if(!context.toString().contains("MySettingsActivity")){
					context.startActivity(new Intent(context,
							MySettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			} else if(mItmes.get(position).equalsIgnoreCase("Shop Online")) {
				if(!context.toString().contains("AmazonWebView")){
					context.startActivity(new Intent(context,
							AmazonWebView.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				}
			} else if(mItmes.get(position).equalsIgnoreCase("Own a Business?")) {
				if(!context.toString().contains("OwnBusinessActivity")){
					context.startActivity(new Intent(context,
							OwnBusinessActivity.class));
				}
			} else if(mItmes.get(position).equalsIgnoreCase("Emergency Numbers")) {
				String cCode = AppData.getCountryCode(context);
				// Uses the stored country code if it is not empty, and the current-location code
				// otherwise.
				new ServicesDialog((Activity) context, true, cCode.length() > 0 ? cCode : CurrentLocData.getCcode(context), null).show();
			}else if(mItmes.get(position).equalsIgnoreCase("Reach Us")) {
				// Opens the generic web view, passing the page title and address as TITLE and URL
				// extras.
				context.startActivity(new Intent(context,
						GenericWebView.class).putExtra("TITLE", "Reach Us")
						.putExtra("URL", "https://listings.example/about-us/")
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			} else {
				// The account entries require a non-empty stored email, and getEmail must not
				// return null. A label that matches none of the branches does nothing when an
				// email is stored.
				if (AppData.getEmail(context).length() > 0) {
					if (mItmes.get(position).equalsIgnoreCase("My Account")) {
						if (!context.toString().contains("MyAccountActivity")) {
							context.startActivity(new Intent(context,
									MyAccountActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					} else if (mItmes.get(position).equalsIgnoreCase("My Saved Location(s)")) {
						if (!context.toString().contains("MyLocationActivity")) {
							context.startActivity(new Intent(context,
									MyLocationActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					} else if (mItmes.get(position).equalsIgnoreCase("My Profile")) {
						if (!context.toString().contains("MyProfileActivity")) {
							context.startActivity(new Intent(context,
									MyProfileActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					}else if (mItmes.get(position).equalsIgnoreCase("My Favourites")) {
						if (!context.toString().contains("MyFavActivity")) {
							context.startActivity(new Intent(context,
									MyFavActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					}  else if (mItmes.get(position).equalsIgnoreCase("My Reviews")) {
						if (!context.toString().contains("MyReviewsActivity")) {
							context.startActivity(new Intent(context,
									MyReviewsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					}   else if (mItmes.get(position).equalsIgnoreCase("My Checked-in Places")) {
						if (!context.toString().contains("MyCheckInsActivity")) {
							context.startActivity(new Intent(context,
									MyCheckInsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					}   else if (mItmes.get(position).equalsIgnoreCase("My Bookmarks")) {
						if (!context.toString().contains("MyBookmarksActivity")) {
							context.startActivity(new Intent(context,
									MyBookmarksActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					}  else if (mItmes.get(position).equalsIgnoreCase("My Bids")) {
						if (!context.toString().contains("MyBidsActivity")) {
							context.startActivity(new Intent(context,
									MyBidsActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					}  else if (mItmes.get(position).equalsIgnoreCase("Lucky Draw")) {
						if (!context.toString().contains("LuckyDrawActivity")) {
							context.startActivity(new Intent(context,
									LuckyDrawActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					} else if (mItmes.get(position).equalsIgnoreCase("My Claimed Offers")) {
						if (!context.toString().contains("MyOffersActivity")) {
							context.startActivity(new Intent(context,
									MyOffersActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					} else if (mItmes.get(position).equalsIgnoreCase("Field Data Staff")) {
						if (!context.toString().contains("LiteEntiyListActivity")) {
							context.startActivity(new Intent(context,
									LiteEntiyListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						}
					}
				} else {
					// Shown for any label that reaches this branch without a stored email,
					// including labels that have no action.
					Utils.showToast((Activity) context, context.getString(R.string.login_alert_msg));
				}
			}
		});


		return convertView;
	}

	/**
	 * An inner class because its constructor reads the adapter's context for the ripple colours.
	 * ButterKnife fills name and icon from the annotated ids.
	 */
	class ViewHolder{
		@BindView(R.id.sTitleTxt)
		TextView name;
		@BindView(R.id.sIcon)
		ImageView icon;
	
		public ViewHolder(View v){
			ButterKnife.bind(this, v);
			v.setBackground(RippleUtils.getBackgroundDrawable(
					ContextCompat.getColor(context, R.color.yellow),
					ContextCompat.getDrawable(context, R.color.black)));
		}
	}
	
}
