/*
 * Holds one store's identifiers, address and coordinates, images, active flag, price, space,
 * region codes and names, and contact details as plain fields. Each field has a getter and a
 * setter, and no method checks or derives anything. Accessor names do not always match field
 * names; for example, getCountryCode reads store_country_id.
 */
package com.mitanor.company_service;

public class Store {
    private int store_id;
    private long branch_id;
    /**
     * Name, address, region and contact strings start as empty strings. store_address2, logo_path,
     * background, images_list and post_code start as null, so an unset store returns different
     * empty values depending on the field.
     */
    private String store_name = "";
    private String store_address = "";
    private String store_address2;
    /**
     * Coordinates are primitives and read 0.0 until set.
     */
    private double longitude;
    private double latitude;
    private String logo_path;
    private String background;
    /**
     * Holds the images list as a single String; this class does not split or parse it.
     */
    private String images_list;
    /**
     * Boxed, so is_active and price can be null when never set, unlike the primitive numeric
     * fields.
     */
    private Boolean is_active;
    private String post_code;
    private Double price;
    /**
     * Stored as a primitive but exposed as Double: getSpace boxes it and setSpace unboxes its
     * argument, so setSpace(null) throws NullPointerException.
     */
    private double space;
    /**
     * Read through getCountryCode. store_state and store_city back getState and getCity and are
     * separate from the *_name fields below.
     */
    private String store_country_id = "";
    private String store_state = "";
    private String store_city = "";
    
    private String store_country_name = "";
    private String store_state_name = "";
    private String store_city_name = "";
    /**
     * Kept apart from post_code: getZipCode and getPostCode read different fields, and nothing
     * keeps them in step.
     */
    private String store_zip_code = "";
    private String store_mobile = "";
    private String store_tel = "";
    private String contact_name = "";

    public int getStoreId() {
        return store_id;
    }

    public void setStoreId(int _store_id) {
        this.store_id = _store_id;
    }

    public long getBranchId() {
        return branch_id;
    }

    public void setBranchId(long branch_id) {
        this.branch_id = branch_id;
    }

    public String getStoreName() {
        return store_name;
    }

    public void setStoreName(String _store_name) {
        this.store_name = _store_name;
    }

    public String getStoreAddress() {
        return store_address;
    }

    public void setStoreAddress(String _store_address) {
        this.store_address = _store_address;
    }

    public String getStoreAddress2() {
        return store_address2;
    }

    public void setStoreAddress2(String _address2) {
        this.store_address2 = _address2;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double _longitude) {
        this.longitude = _longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double _latitude) {
        this.latitude = _latitude;
    }

    public String getLogoPath() {
        return logo_path;
    }

    public void setLogoPath(String _logo_path) {
        this.logo_path = _logo_path;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String _background) {
        this.background = _background;
    }
    
    

    public String getImagesList() {
		return images_list;
	}

	public void setImagesList(String images_list) {
		this.images_list = images_list;
	}

	public Boolean getIsActive() {
        return is_active;
    }

    public void setIsActive(Boolean is_active) {
        this.is_active = is_active;
    }

    public String getPostCode() {
        return post_code;
    }

    public void setPostCode(String _post_code) {
        this.post_code = _post_code;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double _price) {
        this.price = _price;
    }

	public Double getSpace() {
		return space;
	}
	
	public void setSpace(Double value) {
		this.space = value;
	}


	public String getCountryCode() {
		return store_country_id;
	}

	public void setCountryCode(String _country_id) {
		this.store_country_id = _country_id;
	}

	public String getState() {
		return store_state;
	}

	public void setState(String _state) {
		this.store_state = _state;
	}

	public String getCity() {
		return store_city;
	}

	public void setCity(String _city) {
		this.store_city = _city;
	}

	public String getCountryName() {
		return store_country_name;
	}

	public void setCountryName(String _country_name) {
		this.store_country_name = _country_name;
	}

	public String getStateName() {
		return store_state_name;
	}

	public void setStateName(String _state_name) {
		this.store_state_name = _state_name;
	}

	public String getCityName() {
		return store_city_name;
	}

	public void setCityName(String _city_name) {
		this.store_city_name = _city_name;
	}

	public String getZipCode() {
		return store_zip_code;
	}

	public void setZipCode(String _zip_code) {
		this.store_zip_code = _zip_code;
	}

	public String getStoreMobile() {
		return store_mobile;
	}

	public void setStoreMobile(String _value) {
		this.store_mobile = _value;
	}
	
	public String getStoreTel() {
		return store_tel;
	}
	
	public void setStoreTel(String _value) {
		this.store_tel = _value;
	}
	
	public String getContactName() {
		return contact_name;
	}

	public void setContactName(String _value) {
		this.contact_name = _value;
	}
	
}
