package unnamed;

/**
 * One news article as NewsActivity reads it from the blogs call. text is the HTML-stripped body
 * used for word counts and the share summary; content keeps the raw markup for the detail sheet.
 */
public final class NewsItem {
    public final String title;
    public final String text;
    public final String summary;
    public final String content;
    public final String imageUrl;
    public final String author;
    public final String date;
    public final String category;

    /**
     * text comes before content and both are Strings, so passing them in swapped order still
     * compiles.
     */
    public NewsItem(String title, String text, String content, String imageUrl, String author, String date, String category) {
        this.title = title;
        this.text = text;
        // summary is always the same string as text.
        this.summary = text;
        this.content = content;
        this.imageUrl = imageUrl;
        this.author = author;
        this.date = date;
        this.category = category;
    }
}
