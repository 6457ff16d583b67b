/*
 * Serializable page response that extends ResponseDTO and groups optional page parts (header,
 * content, search, footer, result, reload, navigation and sections), plus an offline id and a
 * pass-info string. Its actions array is declared in the parent class; this class only exposes and
 * replaces it. Each accessor returns or stores the reference as given, with no copying or
 * validation.
 */
package br.com.bradafen.model.ws;

import br.com.bradafen.framework.model.ResponseDTO;
import br.com.bradafen.model.PageHeaderDTO;
import br.com.bradafen.model.PageSearchDTO;
import br.com.bradafen.model.Section;
import br.com.bradafen.model.ws.contents.ActionDTO;

import java.io.Serializable;

public class ListagemResponseGenericDTO extends ResponseDTO implements Serializable {

    /**
     * Fixed stream version id: serialized instances stay readable only while this value is
     * unchanged, and changing it makes previously serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -6702484767121216102L;

    /**
     * Java serialization writes these fields too, so serializing an instance needs each referenced
     * page object to be Serializable, or the field to be null.
     */
    private PageHeaderDTO pageHeader;
    private PageContentDTO pageContent;
    private PageSearchDTO pageSearch;
    private PageFooterDTO pageFooter;
    private PageResultDTO pageResult;
    private PageReloadDTO pageReload;
    private PageNavigationDTO pageNavigation;
    private Section pageSections;
    private String offlineId;
    private String passInfo;

    public ListagemResponseGenericDTO() {
        super();
    }

    // "actions" is inherited from ResponseDTO
    public ActionDTO[] getActions() {
        // Returns the array itself, so a caller that changes its elements changes this object's
        // contents.
        return actions;
    }

    public String getOfflineId() {
        return offlineId;
    }

    public PageContentDTO getPageContent() {
        return pageContent;
    }

    public PageFooterDTO getPageFooter() {
        return pageFooter;
    }

    public PageHeaderDTO getPageHeader() {
        return pageHeader;
    }

    public PageNavigationDTO getPageNavigation() {
        return pageNavigation;
    }

    public PageReloadDTO getPageReload() {
        return pageReload;
    }

    public PageResultDTO getPageResult() {
        return pageResult;
    }

    public PageSearchDTO getPageSearch() {
        return pageSearch;
    }

    public Section getPageSections() {
        return pageSections;
    }

    public String getPassInfo() {
        return passInfo;
    }

    /**
     * Replaces the inherited field directly; null is accepted and stored.
     */
    public void setActions(ActionDTO[] actions) {
        this.actions = actions;
    }

    public void setOfflineId(String offlineId) {
        this.offlineId = offlineId;
    }

    public void setPageContent(PageContentDTO pageContent) {
        this.pageContent = pageContent;
    }

    public void setPageFooter(PageFooterDTO pageFooter) {
        this.pageFooter = pageFooter;
    }

    public void setPageHeader(PageHeaderDTO pageHeader) {
        this.pageHeader = pageHeader;
    }

    public void setPageNavigation(PageNavigationDTO pageNavigation) {
        this.pageNavigation = pageNavigation;
    }

    public void setPageReload(PageReloadDTO pageReload) {
        this.pageReload = pageReload;
    }

    public void setPageResult(PageResultDTO pageResult) {
        this.pageResult = pageResult;
    }

    public void setPageSearch(PageSearchDTO pageSearch) {
        this.pageSearch = pageSearch;
    }

    public void setPageSections(Section pageSections) {
        this.pageSections = pageSections;
    }

    public void setPassInfo(String passInfo) {
        this.passInfo = passInfo;
    }

    /**
     * Static, so the class constant can be read without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
