/*
 * Steps through an ordered list of form page fragments, keeping the current index. Each move
 * returns the new page, or null and leaves the index as it is when the move is not possible.
 */
package br.com.bradafen.forms;

import br.com.bradafen.forms.fragments.SubFormFragment;

import java.util.ArrayList;

public class FormPageController {

    ArrayList<SubFormFragment> mSubForms;
    int mPage;

    public FormPageController(ArrayList<SubFormFragment> subForms) {
        // The list is held, not copied, so later changes to it change the pages seen here.
        this.mSubForms = subForms;
        this.mPage = 0;
    }

    public void cleanComponentsConnection(ArrayList<String> listaArrayPages){
        for(SubFormFragment page: mSubForms){
            page.clearComponentes(listaArrayPages);
        }
    }

    /**
     * Throws on an empty page list, since index 0 does not exist.
     */
    public SubFormFragment getCurrentPage(){
        return mSubForms.get(mPage);
    }

    public int getCurrentPageNumber(){
        return mPage;
    }

    /**
     * Returns null when already on the first page, even though that page exists.
     */
    public SubFormFragment goToFirstPage(){
        if (mPage > 0){
            mPage = 0;
            return mSubForms.get(0);
        }else {
            return null;
        }
    }

    public SubFormFragment goToNextPage(){
        if (mSubForms.size() > mPage + 1){
            mPage++;
            return mSubForms.get(mPage);
        }else {
            return null;
        }
    }

    public SubFormFragment goToPreviousPage(){
        if (mPage > 0){
            mPage--;
            return mSubForms.get(mPage);
        }else {
            return null;
        }
    }

    public boolean hasNextPage(){
        return mSubForms.size() > mPage + 1;
    }

    public boolean hasPreviousPage(){
        return mPage > 0;
    }

}
