/*
 * Gson-mapped, Serializable model of one row in a listing result list. It carries a lighter field
 * set than the detail model but uses the same phone-number priority rules. Image URLs are built
 * from the storage location plus a file name. calDistance formats distance in a caller-chosen unit
 * and also stores the raw metres in distance_double as a side effect. checkIsOpen evaluates the
 * private openingHourType and openingTimes, filled only by deserialization, first against
 * yesterday's overnight slots and then against today's slots.
 */
package com.et.hopzop_android.bo;

import android.location.Location;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Result_list_Bo implements Serializable {

	public String backgroundImageSource;
	public String logoImageSource;
	public String entityName;
	public MyLoc location;
	public String categoryId;
	public String entityRichMediaStorageLocation;

	public float averageRating;

	/**
	 * Raw metres written by calDistance. It stays 0 until calDistance succeeds.
	 */
	public double distance_double;
	public String distance;

	public String entityShortDescription;
	public boolean isOpen;

	public String entityId;
	public int entityCountId;

	/**
	 * Returns the first non-null, non-empty number in priority order (contact, contact person,
	 * mobile), or null if none is.
	 */
	public String getPhoneNo() {

		if (contactNumber != null && contactNumber.length() > 0) {

			return contactNumber;

		} else if (contactPersonNo != null && contactPersonNo.length() > 0) {

			return contactPersonNo;

		} else if (mobileNo != null && mobileNo.length() > 0) {

			return mobileNo;

		}

		return null;
	}

	/**
	 * Adds "+" and the chosen number's code only when that code is non-null, the number is longer
	 * than five characters and does not start with "1800". Otherwise it returns the bare number.
	 */
	public String getPhoneNumberIncludePlus() {

		if (contactNumber != null && contactNumber.length() > 0) {

			if (contactNoCCode != null && contactNumber.length() > 5 && !contactNumber.startsWith("1800")){
				return "+"+contactNoCCode+contactNumber;
			}
			else
				return contactNumber;

		} else if (contactPersonNo != null && contactPersonNo.length() > 0) {

			if (contactPersonNoCCode != null && contactPersonNo.length() > 5 && !contactPersonNo.startsWith("1800")){
				return "+"+contactPersonNoCCode+contactPersonNo;
			}
			else
				return contactPersonNo;

		} else if (mobileNo != null && mobileNo.length() > 0) {

			if (mobileNoCCode != null && mobileNo.length() > 5 && !mobileNo.startsWith("1800")){
				return "+"+mobileNoCCode+mobileNo;
			}
			else
				return mobileNo;

		}

		return null;
	}



	/**
	 * No null checks: a null storage location or logo name is concatenated as the text "null".
	 */
	public String getThumbnailUrl(){

		return (entityRichMediaStorageLocation+"/"+logoImageSource);

	}

	/**
	 * Uses only the first image, so entityImages must be non-null and non-empty when this is
	 * called.
	 */
	public String getEntityImageUrl(){

		return (entityRichMediaStorageLocation+"/"+entityImages[0]);

	}

	/**
	 * Tests subCategory after trimming but returns it untrimmed. Falls back to the first category,
	 * then to "".
	 */
	public String getCategoryForThumb(){

		if(subCategory!=null&&subCategory.trim().length()>0) {

			return subCategory;

		}else if(category!=null&&category.length>0) {

			return category[0];

		}else {
			return "";
		}
	}

	/**
	 * divisor converts metres into the given unit. For example, 1534.2 m with divisor 1000 and
	 * unit "km" gives "1.534km". Without a valid location it returns null and leaves
	 * distance_double unchanged.
	 */
	public String calDistance(double lat2, double lon2, String unit, double divisor){
		if(location!=null&&location.coordinates!=null&&location.coordinates.size()>=2){

			Location locationA = new Location("locationA");
			locationA.setLatitude(location.coordinates.get(1));
			locationA.setLongitude(location.coordinates.get(0));

			Location locationB = new Location("locationB");
			locationB.setLatitude(lat2);
			locationB.setLongitude(lon2);

			distance_double = locationA.distanceTo(locationB);

			return String.format("%.3f", distance_double/divisor) + unit;

		}

		return null;
	}

	public class MyLoc implements
			Serializable {
		public ArrayList<Double> coordinates;
	}

	@SerializedName("dateCreated")
	public long createdAt;

	@SerializedName("contactNumberCountryCode")
	public String contactNoCCode;
	@SerializedName("contactPersonPhoneNumberCountryCode")
	public String contactPersonNoCCode;
	@SerializedName("mobileNumberCountryCode")
	public String mobileNoCCode;

	@SerializedName("contactNumber")
	public String contactNumber;
	@SerializedName("contactPersonPhoneNumber")
	public String contactPersonNo;
	@SerializedName("mobileNumber")
	public String mobileNo;

	/**
	 * Starts as "" rather than null.
	 */
	@SerializedName("entityCountryCode")
	public String etCCode="";

	@SerializedName("subCategory")
	public String subCategory;

	@SerializedName("category")
	public String[] category;

	@SerializedName("realTimeStatus")
	public Result_list_Bo.RealTimeStatus realTimeStatus;

	@SerializedName("isRealTimeManaged")
	public String isRealTimeManaged;

	@SerializedName("isOfferAvailable")
	public String isOfferAvailable;

	@SerializedName("entityImages")
	public String[] entityImages;

	@SerializedName("issponsoredListing")
	public String issponsoredListing;

	public class RealTimeStatus  implements Serializable{
		public String rt_is_active;
		public String rt_status_code;
		public String rt_status_message;
		public String rt_is_Open;
		public String rt_start_date;
		public String rt_end_date;
		@SerializedName("rt_custom_info")
		public Result_list_Bo.rt_custom_info[] rt_custom_info;
		@SerializedName("dealImages")
		public String[] dealImages;
	}

	public class rt_custom_info implements Serializable{
		public String rt_custom_info_type;
		public String rt_custom_info_key;
		public String rt_custom_info_value;
		public String is_rt_custom_info_Active;
	}

	private String openingHourType;
	private ArrayList<Result_list_Bo.OpeningTime> openingTimes;

	class OpeningTime implements Serializable{
		private String dayOfWeek;
		private ArrayList<Result_list_Bo.Slot> slot;
	}

	class Slot implements Serializable{
		private String slotName;
		private String from;
		private String to;
	}

	/**
	 * Gives the same outcomes as the detail model: non-slot listings are open, while empty slot
	 * data, no match or a ParseException give false. Day names are compared in English, and times
	 * are compared on one base day after reformatting.
	 */
	public boolean checkIsOpen(Long currentTime){

		if(this.openingHourType!=null&&this.openingHourType.equalsIgnoreCase("slot")){

			if(this.openingTimes!=null&&this.openingTimes.size()>0){

				SimpleDateFormat sdf_day = new SimpleDateFormat("EEEE", Locale.ENGLISH);
				SimpleDateFormat sdf_time = new SimpleDateFormat("HH:mm", Locale.getDefault());

				String day = sdf_day.format(currentTime);

				Calendar previous = Calendar.getInstance();
				previous.setTimeInMillis(currentTime);
				previous.add(Calendar.DATE, -1);
				String prevDay = sdf_day.format(previous.getTime());

				try {
					Date timeNow = sdf_time.parse(sdf_time.format(currentTime));

					for(int i=0;i<this.openingTimes.size();i++){

						// slots of the previous day that run past midnight
						if(prevDay.equalsIgnoreCase(this.openingTimes.get(i).dayOfWeek)){

							for(int j=0;j<this.openingTimes.get(i).slot.size();j++){

								Date from = sdf_time.parse(this.openingTimes.get(i).slot.get(j).from);
								Date to = sdf_time.parse(this.openingTimes.get(i).slot.get(j).to);

								// Only yesterday's overnight slots count here. For example, a
								// Friday slot of 20:00-02:00 checked at Saturday 01:00 has 02:00
								// after 01:00, so the listing is open. The comparison is strict,
								// so at exactly 02:00 it is closed.
								if(from.after(to)&&to.after(timeNow)){

									return true;

								}
							}
						}

						if(day.equalsIgnoreCase(this.openingTimes.get(i).dayOfWeek)){

							for(int j=0;j<this.openingTimes.get(i).slot.size();j++){

								Date from = sdf_time.parse(this.openingTimes.get(i).slot.get(j).from);
								Date to = sdf_time.parse(this.openingTimes.get(i).slot.get(j).to);

								// for cases where slot is like 18:00 to 03:00
								if(from.after(to)){

									// For example, 18:00-03:00 becomes 18:00 to 03:00 the next
									// day, so 22:00 falls inside it.
									Calendar calendar = Calendar.getInstance();
									calendar.setTime(to);
									calendar.add(Calendar.DATE, 1);

									to = calendar.getTime();
								}

								// Strict on both ends. After midnight, a today overnight slot does
								// not match here because its start is later than now, so that case
								// is covered only by yesterday's check above.
								if(from.before(timeNow)&&to.after(timeNow)){

									return true;

								}
							}
						}
					}


				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		}
		else{
			return true;
		}

		return false;
	}

}
