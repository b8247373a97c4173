/*
 * Coroutine body that decides whether the search filter differs from its starting state and writes
 * the answer to the view model's timeLiveData. The constructor captures the per-type passenger
 * counts and the targets, and create copies them into a fresh instance for each start.
 * invokeSuspend does all the work without suspending. A first check sets the flag from the
 * per-type counts and the two ends of passengerCounts. A second check can then only raise the flag
 * to true, when the filter model's first passenger or bag value differs from its target.
 */
package app.searchmain;

import androidx.lifecycle.MutableLiveData;

import com.zennoto.rentalcars.dataprovider.CountClassModel;
import com.zennoto.rentalcars.dataprovider.FilterModel;
import com.zennoto.rentalcars.ui.searchmain.SearchMainViewModel;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import cc.Unit;

import hc.Continuation;

import ic.CoroutineSingletons;

import jc.SuspendLambda;

import pc.Function2;

public final class FilterChangedCoroutine extends SuspendLambda implements Function2 {

    public final SearchMainViewModel viewModel;
    public final int adultCount;
    public final int childCount;
    public final int infantCount;
    public final int youthCount;
    public final int seniorCount;
    public final int initialPassengers;
    /**
     * Must hold at least one entry, because its first and last values are compared with
     * initialPassengers and lastPassengerCount. An empty list throws, and the catch turns that
     * into a false flag.
     */
    public final List passengerCounts;
    public final int lastPassengerCount;
    public final int targetPassengers;
    public final int targetBags;

    public FilterChangedCoroutine(SearchMainViewModel viewModel, int adultCount, int childCount, int infantCount, int youthCount, int seniorCount, int initialPassengers, List passengerCounts, int lastPassengerCount, int targetPassengers, int targetBags, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.adultCount = adultCount;
        this.childCount = childCount;
        this.infantCount = infantCount;
        this.youthCount = youthCount;
        this.seniorCount = seniorCount;
        this.initialPassengers = initialPassengers;
        this.passengerCounts = passengerCounts;
        this.lastPassengerCount = lastPassengerCount;
        this.targetPassengers = targetPassengers;
        this.targetBags = targetBags;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new FilterChangedCoroutine(viewModel, adultCount, childCount, infantCount, youthCount, seniorCount, initialPassengers, passengerCounts, lastPassengerCount, targetPassengers, targetBags, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once on a new copy and returns Unit whatever the body returns.
        FilterChangedCoroutine coroutine = (FilterChangedCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List passengers = this.passengerCounts;
        SearchMainViewModel viewModel1 = this.viewModel;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        com.google.firebase.crashlytics.internal.log.b_2.i0(result);
        try {
            // Any value away from its default marks the filter as changed.
            MutableLiveData live = viewModel1.timeLiveData;
            int adults = this.adultCount;
            int bagCount = 0;
            // Example: all five counts 0, passengerCounts [1, 2, 3], initialPassengers 1 and
            // lastPassengerCount 3 give false; lastPassengerCount 2 would give true.
            live.setValue(adults != 0 || childCount != 0 || infantCount != 0 || youthCount != 0 || seniorCount != 0 || this.initialPassengers != ((Number) passengers.get(0)).intValue() || lastPassengerCount != ((Number) passengers.get(passengers.size() - 1)).intValue());
            Object timeValue = viewModel1.timeLiveData.getValue();
            Boolean trueValue = Boolean.TRUE;
            if (!com.google.firebase.crashlytics.internal.log.b_2.d(timeValue, trueValue)) {
                FilterModel filter = viewModel1.filterModel;
                CountClassModel passengerModel;
                List<Integer> values;
                int passengerCount;
                // A missing filter, passenger model or value list counts as 0 passengers; the bag
                // lookup below defaults to 0 the same way.
                if (filter != null && (passengerModel = filter.getPassengers()) != null && (values = passengerModel.getValues()) != null) {
                    passengerCount = ((Number) values.get(0)).intValue();
                } else {
                    passengerCount = 0;
                }
                FilterModel filterForBags = viewModel1.filterModel;
                if (filterForBags != null) {
                    CountClassModel bags = filterForBags.getBags();
                    if (bags != null) {
                        List<Integer> bagValues = bags.getValues();
                        if (bagValues != null) {
                            bagCount = ((Number) bagValues.get(0)).intValue();
                        }
                    }
                }
                // Example: targetPassengers 2 and a first passenger value of 2 fall through to the
                // bag check, where a first bag value of 1 against targetBags 0 sets the flag.
                if (passengerCount != this.targetPassengers) {
                    viewModel1.timeLiveData.setValue(trueValue);
                } else if (bagCount != this.targetBags) {
                    viewModel1.timeLiveData.setValue(trueValue);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Overrides whatever the earlier steps wrote, so a failed check always reads as
            // unchanged.
            viewModel1.timeLiveData.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
