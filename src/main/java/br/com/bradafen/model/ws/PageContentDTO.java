/*
 * Describes one block of page content: display text and styling, a template name, paging counters
 * and several typed lists (files, groups, history items, sections, options). contentList holds
 * further PageContentDTO objects, so a page can nest blocks to any depth. The group list can be
 * set either from an array or from a List, and both overloads end up storing an array. Every other
 * member is a plain getter or setter with no checks.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.forms.Option;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.ws.contents.FileList;
import br.com.bradafen.model.ws.contents.HistoryItem;

import java.io.Serializable;
import java.util.List;

public class PageContentDTO implements Serializable {
    private String Id;
    private String background;
    private String color;
    /**
     * Each child block may hold its own contentList, so code that walks this tree must recurse.
     */
    private PageContentDTO[] contentList;
    /**
     * None of the paging counters are kept consistent with one another; currentPage, totalItems
     * and totalPages are each set on their own and default to 0.
     */
    private long currentPage;
    private boolean favority;
    private FileList[] fileList;
    private Group[] groupList;
    private boolean hasGroupBy;
    private HistoryItem[] historyList;
    private Section[] sectionList;
    private Option[] simpleList;
    private String subtitle;
    private String template;
    private String title;
    private long totalItems;
    private long totalPages;
    private int totalSelectAllowed;

    public String getBackground() {
        return this.background;
    }

    public String getColor() {
        return this.color;
    }

    public PageContentDTO[] getContentList() {
        return this.contentList;
    }

    public long getCurrentPage() {
        return this.currentPage;
    }

    public FileList[] getFileList() {
        return this.fileList;
    }

    public Group[] getGroupList() {
        return this.groupList;
    }

    public HistoryItem[] getHistoryList() {
        return this.historyList;
    }

    public String getId() {
        return this.Id;
    }

    public Section[] getSectionList() {
        return this.sectionList;
    }

    public Option[] getSimpleList() {
        return this.simpleList;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTemplate() {
        return this.template;
    }

    public String getTitle() {
        return this.title;
    }

    public long getTotalItems() {
        return this.totalItems;
    }

    public long getTotalPages() {
        return this.totalPages;
    }

    public int getTotalSelectAllowed() {
        return this.totalSelectAllowed;
    }

    public boolean isFavority() {
        return this.favority;
    }

    public boolean isHasGroupBy() {
        return this.hasGroupBy;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContentList(PageContentDTO[] contentList) {
        this.contentList = contentList;
    }

    public void setCurrentPage(long currentPage) {
        this.currentPage = currentPage;
    }

    public void setFavority(boolean favority) {
        this.favority = favority;
    }

    public void setFileList(FileList[] fileList) {
        this.fileList = fileList;
    }

    /**
     * A literal null argument matches both setGroupList overloads, so calling setGroupList(null)
     * does not compile without a cast to pick one.
     */
    public void setGroupList(Group[] groupList) {
        this.groupList = groupList;
    }

    public void setHasGroupBy(boolean hasGroupBy) {
        this.hasGroupBy = hasGroupBy;
    }

    public void setHistoryList(HistoryItem[] historyList) {
        this.historyList = historyList;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public void setSectionList(Section[] sectionList) {
        this.sectionList = sectionList;
    }

    public void setSimpleList(Option[] simpleList) {
        this.simpleList = simpleList;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalItems(long totalItems) {
        this.totalItems = totalItems;
    }

    public void setTotalPages(long totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalSelectAllowed(int totalSelectAllowed) {
        this.totalSelectAllowed = totalSelectAllowed;
    }

    /**
     * Copies the list's elements, in order, into a new array of the same length, so a list of 3
     * groups yields an array of 3 holding the same Group references. Later changes to the list do
     * not change the stored array. An empty list stores an empty array, and a null list throws
     * NullPointerException when size is called.
     */
    public void setGroupList(List<Group> list) {
        Group[] groupLists = new Group[list.size()];
        for (int i=0; i < list.size(); i++) {
            groupLists[i] = list.get(i);
        }
        this.groupList = groupLists;
    }
}
