/*
 * A plain holder of ten public string fields with no behavior; each field is null until assigned.
 */
package app.model;

public class ItemInfo {
    public String title;
    public String subtitle;
    public String description;
    public String imageUrl;
    public String link;
    public String userId;
    public String content;
    public String type;
    public String senderId;
    public String senderName;
}
