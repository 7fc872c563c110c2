/*
 * Holds one item's catalog data as a mutable bean. It covers identity and text fields, pricing,
 * unit and dimension attributes, stock settings, audit fields and extra info. Each field has a
 * getter and setter pair that stores or returns the value without validation or derivation.
 * Callers must therefore do any checking of ranges, formats or nulls themselves.
 */
package com.mitanor.items_service;

public class Items {

	/**
	 * Most fields default to zero or an empty string. The special price dates, created and
	 * modified dates, weight, item_type_id, item_brand_id, currency_code and purchase_price start
	 * as null instead.
	 */
	private long item_id = 0;
	private String sku = "";
	private String item_name = "";
	private String short_description ="";
	private String description = "";
	private String thumb = "";
	private String item_image = "";
	private String barcode = "";
	/**
	 * A boxed Integer defaulting to 0; the setter accepts null, which the getter then returns.
	 */
	private Integer status = 0;
    //price
	private double unit_price = 0.0;
	private double special_price = 0.0;
	/**
	 * The start and end are kept as strings with no format check, and both stay null until set.
	 */
	private String special_price_from = null;
	private String special_price_to = null;
	//info
	private Integer unit_id = 0;
	private String unit_name = "";
	private Integer size_id = 0;
	private Integer color_id = 0;
	private Integer material_id = 0;
	/**
	 * With no initializer, these boxed ids are null until set, whereas the unit, size, color and
	 * material ids start at 0.
	 */
	private Integer item_type_id;
	private Integer item_brand_id;
	/**
	 * weight starts as null, while height, width and length are primitive doubles starting at 0.0.
	 */
	private Double weight;
	private double height = 0.0;
	private double width = 0.0;
	private double length = 0.0;
	private String brand = "";
	private String style = "";
	private String collection = "";
	private String label = "";
	//---managed stock
	private int is_managed_stock = 0;
	private double stock_quantity = 0;
	private int stock_status = 0;
	private String created_date = null;
	private String last_modified_date = null;
	private long created_by;
	private long last_modified_by;
	//additionalinfo
	private String category_id = "";
	private String free_text = "";
	/**
	 * Starts at 1, the only numeric field here with a nonzero default.
	 */
	private int is_show_detail = 1;
	private String currency_code;
	/**
	 * Boxed and null by default, so getPurchasePrice can return null, whereas getUnitPrice always
	 * returns a number.
	 */
	private Double purchase_price = null;
	private int favorite;
	
	public long getItemId(){
		return item_id;
	}
	
	public void setItemId(long _item_id){
		this.item_id = _item_id;
	}
	
	public String getSku(){
		return sku;
	}
	
	public void setSku(String _sku){
		this.sku = _sku;
	}
	
	/**
	 * Returns item_name; this getter and setServiceName are the only methods that read or write
	 * that field.
	 */
	public String getServiceName(){
		return item_name;
	}
	
	public void setServiceName(String _service_name){
		this.item_name = _service_name;
	}
	
	public String getShortDescription(){
		return short_description;
	}
	
	public void setShortDescription(String _short_description){
		this.short_description = _short_description;
	}
	
	public String getThumb(){
		return thumb;
	}
	
	public void setThumb(String _thumb){
		this.thumb = _thumb;
	}
	
	public String getDescription(){
		return description;
	}
	
	public void setDescription(String _description){
		this.description = _description;
	}
	
	public String getItemImage(){
		return item_image;
	}
	
	public void setItemImage(String _item_image){
		this.item_image = _item_image;
	}
	
	public String getBarcode(){
		return barcode;
	}
	
	public void setBarcode(String _barcode){
		this.barcode = _barcode;
	}
	
	public Integer getStatus(){
		return status;
	}
	
	public void setStatus(Integer _status){
		this.status = _status;
	}
	
	public double getUnitPrice(){
		return unit_price;
	}
	
	public void setUnitPrice(double _unit_price){
		this.unit_price = _unit_price;
	}
	
	public double getSpecialPrice(){
		return special_price;
	}
	
	public void setSpecialPrice(double _special_price){
		this.special_price = _special_price;
	}
	
	public String getSpecialPriceFrom(){
		return special_price_from;
	}
	
	public void setSpecialPriceFrom(String _special_price_from){
		this.special_price_from = _special_price_from;
	}
	
	public String getSpecialPriceTo(){
		return special_price_to;
	}
	
	public void setSpecialPriceTo(String _special_price_to){
		this.special_price_to = _special_price_to;
	}
	
	public Integer getUnitId(){
		return unit_id;
	}
	
	public void setUnitId(Integer _unit_id){
		this.unit_id = _unit_id;
	}
	
	public String getUnitName(){
		return unit_name;
	}
	
	public void setUnitName(String value){
		this.unit_name = value;
	}
	
	public Integer getSizeId(){
		return size_id;
	}
	
	public void setSizeId(Integer _size_id){
		this.size_id = _size_id;
	}
	
	public Integer getColorId(){
		return color_id;
	}
	
	public void setColorId(Integer _color_id){
		this.color_id = _color_id;
	}
	
	public Integer getMaterialId(){
		return material_id;
	}
	
	public void setMaterialId(Integer _material_id){
		this.material_id = _material_id;
	}
	
	public Double getWeight(){
		return weight;
	}
	
	public void setWeight(Double _weight){
		this.weight = _weight;
	}
	
	/**
	 * Boxes the primitive height field, so the result is never null.
	 */
	public Double getHeight(){
		return height;
	}
	
	/**
	 * Unboxes its argument into a primitive, so passing null throws NullPointerException; setWidth
	 * behaves the same way.
	 */
	public void setHeight(Double _height){
		this.height = _height;
	}
	
	public Double getWidth(){
		return width;
	}
	
	public void setWidth(Double _width){
		this.width = _width;
	}
	
	/**
	 * Unlike height and width, length uses a primitive double in both the getter and the setter.
	 */
	public double getLength(){
		return length;
	}
	
	public void setLength(double _length){
		this.length = _length;
	}
	
	public String getBrand(){
		return brand;
	}
	
	public void setBrand(String _brand){
		this.brand = _brand;
	}
	
	public String getStyle(){
		return style;
	}
	
	public void setStyle(String _style){
		this.style = _style;
	}
	
	public String getCollection(){
		return collection;
	}
	
	public void setCollection(String _collection){
		this.collection = _collection;
	}
	
	public String getLabel(){
		return label;
	}
	
	public void setLabel(String _label){
		this.label = _label;
	}
	
	public int getIsManagedStock(){
		return is_managed_stock;
	}
	
	public void setIsManagedStock(int _is_managed_stock){		
		this.is_managed_stock = _is_managed_stock;
	}
	
	public double getStockQuantity(){
		return stock_quantity;
	}
	
	public void setStockQuantity(double _stock_quantity){
		this.stock_quantity = _stock_quantity;
	}
	
	public int getStockStatus(){
		return stock_status;
	}
	
	public void setStockStatus(int _stock_status){
		this.stock_status = _stock_status;
	}
	
	public Integer getItemTypeId(){
		return item_type_id;
	}
	
	public void setItemTypeId(Integer _item_type_id){
		this.item_type_id = _item_type_id;
	}

	public Integer getItemBrandId(){
		return item_brand_id;
	}
	
	public void setItemBrandId(Integer _item_brand_id){
		this.item_brand_id = _item_brand_id;
	}
	
	public String getCreatedDate(){
		return created_date;
	}
	
	public void setCreatedDate(String _created_date){
		this.created_date = _created_date;
	}
	
	public String getLastModifiedDate(){
		return last_modified_date;
	}
	
	public void setLastModifiedDate(String _last_modified_date){
		this.last_modified_date = _last_modified_date;
	}
	
	/**
	 * created_by and last_modified_by have no initializer, so they read 0 until set.
	 */
	public long getCreatedBy(){
		return created_by;
	}
	
	public void setCreatedBy(long _created_by){
		this.created_by = _created_by;
	}
	
	public long getLastModifiedBy(){
		return last_modified_by;
	}
	
	public void setLastModifiedBy(long _last_modified_by){
		this.last_modified_by = _last_modified_by;
	}

	public String getCategoryId() {
		return category_id;
	}

	public void setCategoryId(String category_id) {
		this.category_id = category_id;
	}

	public String getFreeText() {
		return free_text;
	}

	public void setFreeText(String free_text) {
		this.free_text = free_text;
	}
	

	/**
	 * Returns null until set, unlike most string fields here, which start as empty strings.
	 */
	public String getCurrencyCode(){
		return currency_code;
	}
	
	public void setCurrencyCode(String value){
		this.currency_code = value;
	}

	public int getIsShowDetail(){
		return is_show_detail;
	}
	
	public void setIsShowDetail(int value){
		this.is_show_detail = value;
	}
	
	public Double getPurchasePrice(){
		return purchase_price;
	}
	
	public void setPurchasePrice(Double value){
		this.purchase_price = value;
	}
	/**
	 * A primitive int with no initializer, so it reads 0 until set.
	 */
	public int getFavorite(){
		return favorite;
	}
	
	public void setFavorite(int value){
		this.favorite = value;
	}
}
