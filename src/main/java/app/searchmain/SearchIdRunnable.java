/*
 * Runnable that defers one of two search calls on the view model for a given search id, chosen by
 * caseIndex. Cases 0, 2, 4, 5 and 6 start a search with searchById. Cases 1 and 3, and every other
 * index, fetch results for that id through fetchResults.
 */
package app.searchmain;

import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel;

public final class SearchIdRunnable implements Runnable {

    /**
     * Selects the branch in run; values outside 0 to 6, including negatives, fall to the default
     * fetchResults branch.
     */
    public final int caseIndex;
    public final SearchMainViewModel viewModel;
    public final String searchId;

    public SearchIdRunnable(SearchMainViewModel viewModel, String searchId, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.searchId = searchId;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        String searchId = this.searchId;
        SearchMainViewModel viewModel = this.viewModel;
        // Example: caseIndex 3 with id abc calls fetchResults(abc, endHour), while caseIndex 5
        // calls searchById(abc).
        switch (caseIndex) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Both captured values are checked for null before each call, so a null id fails
                // here with an exception rather than inside the view model.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchId, "$searchid");
                viewModel.searchById(searchId);
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchId, "$searchid");
                // endHour is read when the runnable executes, not when it was created, so a change
                // made in between is used.
                viewModel.fetchResults(searchId, viewModel.endHour);
                break;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchId, "$searchid");
                viewModel.searchById(searchId);
                break;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchId, "$searchid");
                viewModel.fetchResults(searchId, viewModel.endHour);
                break;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchId, "$searchid");
                viewModel.searchById(searchId);
                break;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchId, "$searchid");
                viewModel.searchById(searchId);
                break;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchId, "$searchid");
                viewModel.searchById(searchId);
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewModel, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchId, "$searchid");
                viewModel.fetchResults(searchId, viewModel.endHour);
                break;
        }
    }
}
