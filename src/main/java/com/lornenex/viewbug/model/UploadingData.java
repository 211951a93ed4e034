/*
 * Carries one photo upload's ID, nudity flag, device file path, message and photo name.
 */
package com.lornenex.viewbug.model;

public class UploadingData {
	public String imageID;
	public String nudity;
	public String file; // Contains folders and completes path in device  
	public String message;
	public String photoName;

	
	public UploadingData(String imageID, String nudity, String file,
			String message) {
		super();
		this.imageID = imageID;
		this.nudity = nudity;
		this.file = file;
		this.message = message;
	}
	public UploadingData() {

	}
	// Has Nudity
	
	public boolean hasPhotoNudity(){
		// True only when nudity is exactly "1"; a null nudity, as left by the no-argument
		// constructor, throws NullPointerException.
		return nudity.equals("1");
	}

	
	public String getImageID() {
		return imageID;
	}
	public void setImageID(String imageID) {
		this.imageID = imageID;
	}
	public String getNudity() {
		return nudity;
	}
	// is nude is 1 == has nudity.
	public void setNudity(String nudity) {
		this.nudity = nudity;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	
}
