/*
 * Mutable settings holder with a getter and setter pair for each of its ten fields; nothing in it
 * validates, derives or copies values.
 */
package com.gartenix.treasure;

public class TreasureConfig {

	private long time;
	private String url;
	private String image;
	/**
	 * Boxed, so total and position stay null until set, unlike the primitive time and level, which
	 * start at zero.
	 */
	private Integer total;
	private String title;
	private Integer position;
	/**
	 * Starts true, as does visible, so a newly built config counts as enabled and visible until a
	 * setter turns it off.
	 */
	private boolean enabled=true;
	private boolean visible=true;
	private String type;
	private int level;
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}


	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getPosition() {
		return position;
	}

	public void setPosition(Integer position) {
		this.position = position;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}


	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}



}
