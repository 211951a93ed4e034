/*
 * Holds a piece of text, a Boolean flag and an optional link text, set through one of the three
 * constructors or the setters.
 */
package com.lornenex.viewbug.model;

public class ContestHelp {
   public String text;
   public Boolean isUserText;
   public String link_text = "";

    public String getLink_text() {
        return link_text;
    }

    public String getText() {
        return text;
    }

    public Boolean getUserText() {
        return isUserText;
    }

    /**
     * link_text starts as "", so this is false unless a non-empty value is supplied. A null passed
     * through the three-argument constructor or the setter makes this call throw.
     */
    public boolean hasLinkText(){
        return !link_text.isEmpty();
    }
    public void setLink_text(String link_text) {
        this.link_text = link_text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserText(Boolean userText) {
        isUserText = userText;
    }

    public ContestHelp(String text, Boolean isUserText){
        this.text = text;
        this.isUserText = isUserText;
    }

    public ContestHelp(String text, Boolean isUserText, String link_text){
        this.text = text;
        this.isUserText = isUserText;
        this.link_text = link_text;
    }

    public ContestHelp(){

    }

}
