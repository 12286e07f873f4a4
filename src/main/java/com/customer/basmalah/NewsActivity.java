/*
 * Fetches a list of blog articles, shows them in a searchable, pull-to-refresh list, and turns the
 * loosely shaped JSON reply into NewsItem values. onCreate binds the views and listeners and then
 * calls loadNews. loadNews cancels any request still held in currentRequest, sends a new one for
 * the current searchQuery and hands the result to a TaskDispatcher callback. The items list
 * decides how loading and failure look: an empty list gets a pulsing skeleton and a full-screen
 * state panel with retry, while a filled list stays visible and failures appear as a short message
 * with an action.
 */
package com.customer.basmalah;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import unnamed.JsonArray;
import unnamed.DispatchHost;
import unnamed.TaskDispatcher;
import unnamed.RootInsetsListener;
import unnamed.JsonElement;
import unnamed.JsonNull;
import unnamed.TextWatcherAdapter;
import unnamed.JsonObjectWrapper;
import unnamed.JsonPrimitive;
import unnamed.NewsItem;
import unnamed.AppUtils;
import unnamed.BlogImageLoader;
import unnamed.HostListAdapter;
import unnamed.ActionHolder;
import unnamed.PendingRequest;
import unnamed.NewsRefreshHandler;
import unnamed.ViewCompatHelper;
import unnamed.MemberMap;
import unnamed.NewsClickListener;
import unnamed.InsetsPaddingListener;
import unnamed.EditorActionHandler;
import unnamed.ApiClient;
import unnamed.TaskRunnable;

public class NewsActivity extends DispatchHost {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Whether this list is empty decides two things: whether loadNews shows the skeleton, and
     * whether showUpdateFailure uses the full state panel or the inline message.
     */
    public final ArrayList items = new ArrayList();
    public final HostListAdapter adapter = new HostListAdapter(3, this);
    /**
     * onDestroy removes delayedTask from this main-thread handler, so a pending post of it cannot
     * run after the activity is gone.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recent request. It is cancelled before a new one replaces it and again in
     * onDestroy.
     */
    public PendingRequest currentRequest;
    public ObjectAnimator loadingAnimator;
    public EditText searchInput;
    public View searchClearView;
    /**
     * loadNews reads this at call time, sends it as the search parameter and also passes it to the
     * callback.
     */
    public String searchQuery = "";
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView newsList;
    public View stateView;
    public View skeletonView;
    public View retryView;
    public TextView stateTitle;
    public TextView stateMessage;
    public final TaskRunnable delayedTask = new TaskRunnable(15, this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.activity_news);
        View headerView = findViewById(R.id.headerNews);
        int paddingTop = headerView.getPaddingTop();
        // The header's top padding is read before the listener is attached and is passed into it
        // along with the listener's other argument.
        ViewCompatHelper.setOnApplyWindowInsetsListener(headerView, new InsetsPaddingListener(paddingTop, 5));
        ViewCompatHelper.setOnApplyWindowInsetsListener(findViewById(R.id.newsRoot), new RootInsetsListener(10));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.newsRefresh);
        this.refreshLayout = swipeRefreshLayout;
        swipeRefreshLayout.setColorSchemeResources(R.color.green_primary);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.newsList);
        this.newsList = recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.newsList.setAdapter(this.adapter);
        // The same handler type is used as both the child scroll-up callback and, further down,
        // the refresh listener.
        this.refreshLayout.setOnChildScrollUpCallback(new NewsRefreshHandler(this));
        this.stateView = findViewById(R.id.newsState);
        this.skeletonView = findViewById(R.id.newsSkeleton);
        this.retryView = findViewById(R.id.newsRetry);
        this.stateTitle = (TextView) findViewById(R.id.newsStateTitle);
        this.stateMessage = (TextView) findViewById(R.id.newsMessage);
        // The retry button, the clear button and the failure action each get a NewsClickListener,
        // and each passes a different second argument (0, 1 and 2).
        this.retryView.setOnClickListener(new NewsClickListener(this, 0));
        this.refreshLayout.setOnRefreshListener(new NewsRefreshHandler(this));
        this.searchInput = (EditText) findViewById(R.id.newsSearch);
        View searchClear = findViewById(R.id.newsSearchClear);
        this.searchClearView = searchClear;
        searchClear.setOnClickListener(new NewsClickListener(this, 1));
        this.searchInput.addTextChangedListener(new TextWatcherAdapter(4, this));
        this.searchInput.setOnEditorActionListener(new EditorActionHandler(this, 2));
        // This must come last, because loadNews touches stateView and skeletonView, which would
        // still be null if it ran before the findViewById calls above.
        loadNews();
    }

    @Override
    public final void onDestroy() {
        // Everything still running is stopped here: the queued task, the infinitely repeating
        // loading animation and the in-flight request.
        this.handler.removeCallbacks(this.delayedTask);
        ObjectAnimator objectAnimator = this.loadingAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        PendingRequest pendingRequest = this.currentRequest;
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        super.onDestroy();
    }

    public final void loadNews() {
        // Cancelling first means currentRequest only ever refers to one live request, even when
        // searches or refreshes fire in quick succession.
        PendingRequest pendingRequest = this.currentRequest;
        if (pendingRequest != null) {
            pendingRequest.cancel();
        }
        this.stateView.setVisibility(View.GONE);
        // The skeleton appears only for an empty list, so a refresh over existing items leaves
        // them on screen.
        if (this.items.isEmpty()) {
            setLoading(true);
        }
        String query = this.searchQuery;
        // A LinkedHashMap keeps the parameters in insertion order. The request always asks for
        // page 1 with a limit of 50, so at most the first 50 results are requested.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", 1);
        params.put("limit", 50);
        params.put("search", query);
        PendingRequest request = ApiClient.get(this).getBlogs(params);
        this.currentRequest = request;
        // The query is captured when the request is built, so later edits to searchQuery do not
        // change what this callback receives.
        request.enqueue(new TaskDispatcher(this, query, 1, false));
    }

    public final void setLoading(boolean loading) {
        // Cancelling the previous animator first keeps repeated calls with true from stacking
        // several infinite animations on the same view.
        ObjectAnimator objectAnimator = this.loadingAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        this.skeletonView.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (!loading) {
            return;
        }
        // Pulse the skeleton placeholder while loading
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.skeletonView, View.ALPHA, 1.0f, 0.45f);
        this.loadingAnimator = animator;
        animator.setDuration(700L);
        this.loadingAnimator.setRepeatMode(ValueAnimator.REVERSE);
        this.loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.loadingAnimator.start();
    }

    public final void showState(String title, String message, boolean retry) {
        // The panel is made visible, set to alpha 0 and then faded back to 1 over 300 ms. The
        // retry button is shown only when retry is true.
        this.stateView.setVisibility(View.VISIBLE);
        this.stateTitle.setText(title);
        this.stateMessage.setText(message);
        this.retryView.setVisibility(retry ? View.VISIBLE : View.GONE);
        this.stateView.setAlpha(0.0f);
        this.stateView.animate().alpha(1.0f).setDuration(300L).start();
    }

    public static String buildSubtitle(NewsItem newsItem) {
        // Words are counted by splitting on runs of whitespace, and reading time assumes 200 words
        // per minute with a minimum of one. For example, 450 words gives 2.25, which rounds to 2
        // minutes; 50 words gives 0.25, which rounds to 0 and is raised to 1.
        int wordCount = newsItem.text.isEmpty() ? 0 : newsItem.text.split("\\s+").length;
        return (newsItem.date.isEmpty() ? "Cahaya News" : newsItem.date) + "  •  " + Math.max(1, Math.round(wordCount / 200.0f)) + " menit baca";
    }

    public static void showUpdateFailure(NewsActivity newsActivity) {
        // With nothing on screen, a full error panel with retry is shown. Otherwise the loaded
        // list stays visible and only a message with an action appears.
        if (newsActivity.items.isEmpty()) {
            newsActivity.showState("Berita belum dapat dimuat", "Periksa koneksi internet lalu coba lagi.", true);
        } else {
            ActionHolder actionHolder = ActionHolder.make(newsActivity.refreshLayout, "Berita belum dapat diperbarui.", 0);
            actionHolder.setAction(new NewsClickListener(newsActivity, 2));
            actionHolder.show();
        }
    }

    // Walks the response recursively and adds every object with a title as a news item.
    public static boolean parseArticles(JsonElement jsonElement, ArrayList articles) {
        // Null and JsonNull return true, and so does an array once all its elements have been
        // walked; the array ignores each element's own result. A primitive returns false, and so
        // does an object without a title.
        if (jsonElement != null && !(jsonElement instanceof JsonNull)) {
            if (jsonElement instanceof JsonArray) {
                Iterator it = jsonElement.getAsJsonArray().elements.iterator();
                while (it.hasNext()) {
                    parseArticles((JsonElement) it.next(), articles);
                }
            } else if (jsonElement instanceof JsonObjectWrapper) {
                JsonObjectWrapper jsonObject = jsonElement.getAsJsonObject();
                MemberMap members = jsonObject.members;
                // The first wrapper key whose value is an array or object is followed, and its
                // result is returned, so that object itself is never read as an article. For
                // example, {"data":{"blogs":[...]}} goes through data, then blogs, then each
                // element.
                String[] wrapperKeys = {"data", "blogs", "items", "results"};
                for (int i = 0; i < 4; i++) {
                    String key = wrapperKeys[i];
                    if (members.containsKey(key)) {
                        if ((jsonObject.get(key) instanceof JsonArray) || (jsonObject.get(key) instanceof JsonObjectWrapper)) {
                            return parseArticles(jsonObject.get(key), articles);
                        }
                    }
                }
                String title = extractText(jsonObject, "title", "judul", "name", "subject");
                // Without a title nothing is added for this object.
                if (title.isEmpty()) {
                    return false;
                }
                // text is the HTML-stripped form of the first non-blank body field, while content
                // keeps that raw string only trimmed.
                String text = extractText(jsonObject, "content", "body", "description", "isi", "detail", "summary");
                String content = firstStringValue(jsonObject, "content", "body", "description", "isi", "detail", "summary");
                String date = "";
                String imageUrl = "";
                // Image keys are tried in this order, and the first one that yields a non-empty
                // URL wins.
                for (String imageKey : new String[]{"image_url", "thumbnail_url", "fullpath", "image", "thumbnail", "cover", "cover_image", "poto_image", "picture", "photo", "gambar", "foto", "image_path", "image1", "image2"}) {
                    imageUrl = BlogImageLoader.extractImageUrl(jsonObject.get(imageKey));
                    if (!imageUrl.isEmpty()) {
                        break;
                    }
                }
                if (imageUrl.isEmpty()) {
                    // Fall back to the first image embedded in the HTML content
                    for (String contentKey : new String[]{"content", "body", "description", "isi", "detail"}) {
                        JsonElement contentElement = jsonObject.get(contentKey);
                        if (contentElement != null && (contentElement instanceof JsonPrimitive) && (contentElement.getAsJsonPrimitive().value instanceof String)) {
                            Matcher matcher = BlogImageLoader.IMAGE_PATTERN.matcher(contentElement.getAsString());
                            if (matcher.find()) {
                                // The captured attribute is HTML-unescaped so that entities such
                                // as &amp; in the source URL become plain characters.
                                imageUrl = Html.fromHtml(matcher.group(1), Html.FROM_HTML_MODE_LEGACY).toString();
                                break;
                            }
                        }
                    }
                }
                // extractText reads only primitives, so when "author" or "user" is an object it
                // returns empty here. The two checks below then look inside that object for name,
                // fullname or username.
                String author = extractText(jsonObject, "author", "created_by", "writer", "penulis", "user", "admin", "admin_name", "creator");
                if (author.isEmpty() && members.containsKey("author")) {
                    if (jsonObject.get("author") instanceof JsonObjectWrapper) {
                        author = extractText((JsonObjectWrapper) members.get("author"), "name", "fullname", "username");
                    }
                }
                if (author.isEmpty() && members.containsKey("user")) {
                    if (jsonObject.get("user") instanceof JsonObjectWrapper) {
                        author = extractText((JsonObjectWrapper) members.get("user"), "name", "fullname", "username");
                    }
                }
                if (author.isEmpty()) {
                    author = "Admin Cahaya";
                }
                String rawDate = extractText(jsonObject, "created_at", "date", "tanggal", "published_at", "updated_at", "time", "datetime");
                // If no pattern parses, the trimmed raw text is kept and shown as it is. Parse
                // errors are swallowed, so the loop just moves to the next pattern.
                if (rawDate != null && !rawDate.trim().isEmpty()) {
                    date = rawDate.trim();
                    // The patterns are tried in order, parsed with Locale.US and formatted as dd
                    // MMM yyyy in the Indonesian locale. The quoted 'Z' is matched as a literal
                    // character, so such values are read in the device's default time zone.
                    String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
                    Locale locale = new Locale("id", "ID");
                    for (int i = 0; i < 5; i++) {
                        String pattern = patterns[i];
                        try {
                            Date parsedDate = new SimpleDateFormat(pattern, Locale.US).parse(date);
                            if (parsedDate != null) {
                                date = new SimpleDateFormat("dd MMM yyyy", locale).format(parsedDate);
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                // This follows the same steps as author: flat keys first, then name or title
                // inside a "category" object, then a fixed label.
                String category = extractText(jsonObject, "category", "kategori", "tag", "type", "section");
                if (category.isEmpty() && members.containsKey("category")) {
                    if (jsonObject.get("category") instanceof JsonObjectWrapper) {
                        category = extractText((JsonObjectWrapper) members.get("category"), "name", "title");
                    }
                }
                if (category.isEmpty()) {
                    category = "Kabar Cahaya";
                }
                articles.add(new NewsItem(title, text, content, imageUrl, author, date, category));
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public static String firstStringValue(JsonObjectWrapper jsonObject, String... keys) {
        // A null object returns "". Keys are tried in order, non-primitives are skipped, and blank
        // values fall through to the next key.
        if (jsonObject != null) {
            for (String key : keys) {
                JsonElement element = jsonObject.get(key);
                if (element != null && (element instanceof JsonPrimitive)) {
                    String value = element.getAsString();
                    if (value != null && !value.trim().isEmpty()) {
                        return value.trim();
                    }
                }
            }
        }
        return "";
    }

    public static String extractText(JsonObjectWrapper jsonObject, String... keys) {
        // Only the first non-blank raw value is used. If stripping its HTML leaves nothing, the
        // result is "" and later keys are not tried.
        String value = firstStringValue(jsonObject, keys);
        if (value.isEmpty()) {
            return "";
        }
        // Stripping can leave only whitespace, so the result is trimmed again and may still be
        // empty.
        return Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT).toString().trim();
    }
}
