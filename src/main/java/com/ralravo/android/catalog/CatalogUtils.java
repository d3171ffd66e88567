/*
 * Decides which catalogs and business units apply to a day or to a range of days, going by each
 * one's Schedule. Each catalog filter reloads every catalog by id from the DAO when a stored row
 * exists and reads the schedule from that row. It then reduces the schedule's start, the
 * schedule's end and the target date to calendar days and compares them. The end comes from the
 * ScheduleDayRecurrence when one is set and otherwise from the schedule itself. The business-unit
 * methods apply these filters to each unit's catalog item or to its children, and filterClasses
 * adds a day-of-week check through inCurrentSchedule.
 */
package com.ralravo.android.catalog;

import com.ralravo.android.catalog.services.domainmodel.BusinessUnit;
import com.sybetix.android.database.DatabaseContext;
import com.sybetix.android.database.model.Catalog;
import com.sybetix.android.database.model.Schedule;
import com.sybetix.android.database.model.ScheduleDayRecurrence;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Date filters for catalogs. Each date is formatted with a date-only format and parsed
 * back, which drops the time of day. An equal compareTo therefore means the same calendar day.
 */
public class CatalogUtils {

    /**
     * Keeps catalogs that have no schedule, plus those whose schedule covers the day of forDate. A
     * null list gives an empty list, and a null forDate means now. Without a recurrence, a missing
     * end limits the catalog to its start day; otherwise both the start day and the end day count,
     * so a range from the 3rd to the 5th matches the 3rd, 4th and 5th. With a recurrence, its end
     * date bounds the range and the days of the week are not checked.
     */
    public static List<Catalog> filterLunchMenus(List<Catalog> catalogList, Date forDate) {
        List<Catalog> currentLunchMenuList = new ArrayList<Catalog>();
        Date currentDate = forDate;

        if (null != catalogList) {

            if (null == forDate) {
                currentDate = new Date();
            }

            // parse reads only the leading year-month-day and ignores any text after it, so a
            // stored value that carries a time still parses.
            DateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            for (Catalog catalog : catalogList) {
                // When load returns null, the caller's object is used as passed.
                if (null != DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId())) {
                    catalog = DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId());
                }

                Schedule schedule = catalog.getSchedule();
                if (null == schedule) {
                    currentLunchMenuList.add(catalog);
                } else {
                    try {
                        // Formatting to the US medium date and reading that back with new
                        // Date(String) yields local midnight, so the compareTo and before/after
                        // checks below compare whole days.
                        String schedularStartDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedule.getStartDateAndTime()));
                        String currentDateStr = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(currentDate);

                        // A schedule with a recurrence takes its end from the recurrence in the
                        // else branch.
                        if (null == schedule.getScheduleDayRecurrence()) {
                            try {
                                String schedularEndDate = schedule.getEndDateAndTime();
                                if (null != schedularEndDate) {
                                    schedularEndDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedularEndDate));
                                }

                                // With no end date, only an exact match on the start day counts.
                                if (null == schedularEndDate) {
                                    if (0 == new Date(schedularStartDate).compareTo(new Date(currentDateStr))) {
                                        currentLunchMenuList.add(catalog);
                                        continue;
                                    }
                                } else if (0 == new Date(schedularStartDate).compareTo(new Date(currentDateStr))) {
                                    currentLunchMenuList.add(catalog);
                                    continue;
                                } else if (0 == new Date(schedularEndDate).compareTo(new Date(currentDateStr))) {
                                    currentLunchMenuList.add(catalog);
                                    continue;
                                } else if (new Date(currentDateStr).after(new Date(schedularStartDate)) &&
                                        new Date(currentDateStr).before(new Date(schedularEndDate))) {
                                    // Strictly after the start and before the end; the two
                                    // equality checks above make the range inclusive at both ends.
                                    currentLunchMenuList.add(catalog);
                                    continue;
                                }
                            } catch (Exception e) {
                                }
                        } else {
                            ScheduleDayRecurrence scheduleDayRecurrenceObj = schedule.getScheduleDayRecurrence();
                            // The recurrence's end date replaces the schedule's own end for this
                            // range.
                            String schedularEndDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(scheduleDayRecurrenceObj.getEndDate()));

                            if (0 == new Date(schedularStartDate).compareTo(new Date(currentDateStr))) {
                                currentLunchMenuList.add(catalog);
                            } else if (0 == new Date(schedularEndDate).compareTo(new Date(currentDateStr))) {
                                currentLunchMenuList.add(catalog);
                            } else if (new Date(currentDateStr).after(new Date(schedularStartDate)) &&
                                    new Date(currentDateStr).before(new Date(schedularEndDate))) {
                                currentLunchMenuList.add(catalog);
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }
        // Matching catalogs keep their input order, and each is added once.
        return currentLunchMenuList;
    }


    /**
     * Keeps catalogs whose schedule starts on or after the day of forDate: with forDate on the
     * 10th, a start on the 10th or the 12th qualifies and a start on the 9th does not. A catalog
     * without a schedule throws inside the try and is left out; end dates and recurrences play no
     * part.
     */
    public static List<Catalog> getFutureCatalogs(List<Catalog> catalogList, Date forDate) {
        List<Catalog> currentCatalog = new ArrayList<Catalog>();

        for (int i = 0; i < catalogList.size(); i++) {
            Catalog catalog = catalogList.get(i);
            if (null != DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId())) {
                catalog = DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId());
            }
            Schedule schedule = catalog.getSchedule();

            DateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

            try {
                String schedularStartDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedule.getStartDateAndTime()));
                String currentDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(forDate);

                // compareTo gives 0 for the same day and a positive value for a later start.
                if (0 <= new Date(schedularStartDate).compareTo(new Date(currentDate))) {
                    currentCatalog.add(catalog);
                }
            } catch (Exception e) {
                }

            }

        return currentCatalog;
    }

    /**
     * Uses the same inclusive day-range rules as filterLunchMenus, but leaves out catalogs that
     * have no schedule. The list is typed as Object and each element is cast to Catalog before the
     * try, so a non-Catalog entry throws ClassCastException out of the method.
     */
    public static List<Object> getCatalogsOnDate(List<Object> catalogList, Date forDate) {
        List<Object> currentCatalog = new ArrayList<Object>();
        for (int i = 0; i < catalogList.size(); i++) {
            Catalog catalog = (Catalog) catalogList.get(i);
            if (null != DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId())) {
                catalog = DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId());
            }
            Schedule schedule = catalog.getSchedule();
            if (null != schedule) {
                DateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    String schedularStartDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedule.getStartDateAndTime()));
                    String currentDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(forDate);

                    ScheduleDayRecurrence scheduleDayRecurrenceObj = schedule.getScheduleDayRecurrence();

                    if (null == scheduleDayRecurrenceObj) {
                        String schedularEndDate = schedule.getEndDateAndTime();
                        if (null != schedularEndDate) {
                            schedularEndDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedularEndDate));
                        }

                        if (null == schedularEndDate) {
                            if (0 == new Date(schedularStartDate).compareTo(new Date(currentDate))) {
                                // if the schedular start time is same as current date just add it to list.
                                currentCatalog.add(catalog);
                            }
                        } else {
                            if (0 == new Date(schedularStartDate).compareTo(new Date(currentDate))) {
                                // if the schedular start time is same as current date just add it to list.
                                currentCatalog.add(catalog);
                            } else if (0 == new Date(schedularEndDate).compareTo(new Date(currentDate))) {
                                // if the schedular end time is same as current date just add it to list.
                                currentCatalog.add(catalog);
                            } else if (new Date(currentDate).after(new Date(schedularStartDate)) && new Date(currentDate).before(new Date(schedularEndDate))) {
                                // if the current date is in between scheduler range start time and end Time.
                                currentCatalog.add(catalog);
                            }
                        }
                    } else {
                        // With a recurrence, its end date bounds the range in place of the
                        // schedule's own end.
                        String schedularEndDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(scheduleDayRecurrenceObj.getEndDate()));

                        if (0 == new Date(schedularStartDate).compareTo(new Date(currentDate))) {
                            // if the schedular start time is same as current date just add it to list.
                            currentCatalog.add(catalog);
                        } else if (0 == new Date(schedularEndDate).compareTo(new Date(currentDate))) {
                            // if the recurrence end date is same as current date just add it to list.
                            currentCatalog.add(catalog);
                        } else if (new Date(currentDate).after(new Date(schedularStartDate)) && new Date(currentDate).before(new Date(schedularEndDate))) {
                            // if the current date is in between scheduler start time and recurrence end date.
                            currentCatalog.add(catalog);
                        }
                    }
                } catch (Exception e) {
                    }
                }

            }

        return currentCatalog;
    }

    /**
     * Returns true as soon as one catalog's schedule covers the day of forDate, using the same
     * inclusive range as getCatalogsOnDate. Unlike that method, a recurrence without an end date
     * is accepted and treated like a schedule with no end, so it matches only its start day.
     */
    public static boolean isCatalogsOnDate(List<Catalog> catalogList, Date forDate) {
        for (int i = 0; i < catalogList.size(); i++) {
            Catalog catalog = catalogList.get(i);
            if (null != DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId())) {
                catalog = DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId());
            }
            Schedule schedule = catalog.getSchedule();
            DateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                String schedularStartDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedule.getStartDateAndTime()));
                String currentDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(forDate);

                String schedularEndDate = null;
                ScheduleDayRecurrence scheduleDayRecurrenceObj = catalog.getSchedule().getScheduleDayRecurrence();

                if (null != scheduleDayRecurrenceObj) {
                    if (null != scheduleDayRecurrenceObj.getEndDate()) {
                        schedularEndDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(scheduleDayRecurrenceObj.getEndDate()));
                    }
                } else {
                    schedularEndDate = schedule.getEndDateAndTime();
                    if (null != schedularEndDate) {
                        schedularEndDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedularEndDate));
                    }
                }

                if (null == schedularEndDate) {
                    if (0 == new Date(schedularStartDate).compareTo(new Date(currentDate))) {
                        // if the schedular start time is same as current date just return true.
                        return true;
                    }
                } else {
                    if (0 == new Date(schedularStartDate).compareTo(new Date(currentDate))) {
                        // if the schedular start time is same as current date just return true.
                        return true;
                    } else if (0 == new Date(schedularEndDate).compareTo(new Date(currentDate))) {
                        // if the schedular end time is same as current date just return true.
                        return true;
                    } else if (new Date(currentDate).after(new Date(schedularStartDate)) && new Date(currentDate).before(new Date(schedularEndDate))) {
                        // if the current date is in between scheduler range start time and end Time.
                        return true;
                    }
                }
            } catch (Exception ex) {
                }
        }
        // Reached when the list is empty or no catalog matched.
        return false;
    }

    /**
     * Collects the day-of-month numbers on which any catalog's schedule falls inside the startDate
     * to endDate window, both ends included. Keys hold only the day number, so days with the same
     * number in different months share one key. With no end date, only the start day is recorded,
     * and only when it lies in the window.
     */
    public static Map<Integer, Object> getCatalogsMapForMonth(List<Object> catalogList, Date startDate, Date endDate) {
        Map<Integer, Object> catalogMap = new HashMap<Integer, Object>();
        for (int i = 0; i < catalogList.size(); i++) {
            Catalog catalog = (Catalog) catalogList.get(i);
            if (null != DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId())) {
                catalog = DatabaseContext.getInstance().getDaoSession().getCatalogDao().load(catalog.getId());
            }
            Schedule schedule = catalog.getSchedule();
            if (null != schedule) {
                DateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                try {
                    String schedularStartDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedule.getStartDateAndTime()));

                    String schedularEndDate = null;
                    ScheduleDayRecurrence scheduleDayRecurrenceObj = catalog.getSchedule().getScheduleDayRecurrence();

                    if (null != scheduleDayRecurrenceObj) {
                        if (null != scheduleDayRecurrenceObj.getEndDate()) {
                            schedularEndDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(scheduleDayRecurrenceObj.getEndDate()));
                        }
                    } else {
                        schedularEndDate = schedule.getEndDateAndTime();
                        if (null != schedularEndDate) {
                            schedularEndDate = DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(input.parse(schedularEndDate));
                        }
                    }

                    // Both window bounds and the schedule start are cut to local midnight so that
                    // Calendar equals, after and before compare whole days.
                    Calendar currentSelectedStartDate = Calendar.getInstance();
                    currentSelectedStartDate.setTime(new Date(DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(startDate)));

                    Calendar currentSelectedEndDate = Calendar.getInstance();
                    currentSelectedEndDate.setTime(new Date(DateFormat.getDateInstance(DateFormat.DEFAULT, Locale.US).format(endDate)));

                    Calendar schedularStartTime = Calendar.getInstance();
                    schedularStartTime.setTime(new Date(schedularStartDate));

                    if (null == schedularEndDate) {
                        if (schedularStartTime.equals(currentSelectedStartDate) ||
                                schedularStartTime.equals(currentSelectedEndDate) ||
                                (schedularStartTime.after(currentSelectedStartDate) && schedularStartTime.before(currentSelectedEndDate))) {
                            // if the schedular start time is same as current date just add it to list.
                            catalogMap.put(new Date(schedularStartDate).getDate(), null);
                        }
                    } else {
                        Calendar schedularEndTime = Calendar.getInstance();
                        schedularEndTime.setTime(new Date(schedularEndDate));
                        // The schedule starts on or after the window start, so the walk runs day
                        // by day from the schedule start until the schedule end or the window end,
                        // whichever comes first. With a window from the 1st to the 30th and a
                        // schedule from the 25th to the 5th of the next month, keys 25 to 30 are
                        // added.
                        if (schedularStartTime.equals(currentSelectedStartDate) || schedularStartTime.after(currentSelectedStartDate)) {
                            while (!schedularStartTime.after(schedularEndTime)) {
                                if (schedularStartTime.after(currentSelectedEndDate)) {
                                    break;
                                } else {
                                    // getTime().getDate() gives the day of the month, 1 to 31.
                                    catalogMap.put(schedularStartTime.getTime().getDate(), null);
                                    schedularStartTime.add(Calendar.DATE, 1);
                                }
                            }
                        } else if (schedularEndTime.equals(currentSelectedStartDate) || schedularEndTime.after(currentSelectedStartDate)) {
                            // The schedule began before the window but ends on or after its start,
                            // so the walk runs from the window start; a schedule from the 28th of
                            // the previous month to the 3rd adds keys 1, 2 and 3. The loop
                            // advances currentSelectedStartDate itself, which is a fresh Calendar
                            // for each catalog.
                            while (!currentSelectedStartDate.after(schedularEndTime)) {
                                if (currentSelectedStartDate.after(currentSelectedEndDate)) {
                                    break;
                                } else {
                                    catalogMap.put(currentSelectedStartDate.getTime().getDate(), null);
                                    currentSelectedStartDate.add(Calendar.DATE, 1);
                                }
                            }
                        } else if (schedularEndTime.equals(currentSelectedEndDate) || schedularEndTime.before(currentSelectedEndDate)) {
                            while (!currentSelectedStartDate.after(schedularEndTime)) {
                                if (currentSelectedStartDate.after(currentSelectedEndDate)) {
                                    break;
                                } else {
                                    // insert in listMap
                                    catalogMap.put(currentSelectedStartDate.getTime().getDate(), null);
                                    currentSelectedStartDate.add(Calendar.DATE, 1);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    }
                }

            }

        // Every value is null, so only the key set carries meaning; the map is empty when nothing
        // falls in the window.
        return catalogMap;
    }

    /**
     * The children of each unit's catalog item that fall on forDate, by the rules of getCatalogsOnDate.
     */
    public static List<Catalog> getCatalogsOnDateFromBUs(List<BusinessUnit> catalogList, Date forDate) {
        List<Catalog> currentCatalog = new ArrayList<Catalog>();
        for (BusinessUnit bu : catalogList) {
            // Each unit's children are copied into an Object list to fit getCatalogsOnDate's
            // parameter type, and the results are cast back to Catalog.
            for (Object catalog : getCatalogsOnDate(new ArrayList<Object>(bu.getCatalogItem().getChildren()), forDate)) {
                currentCatalog.add((Catalog) catalog);
            }
        }
        return currentCatalog;
    }

    /**
     * The children of each unit's catalog item (a class's homework) that start on or after forDate's day.
     */
    public static List<Catalog> getFutureCatalogsFromBUs(List<BusinessUnit> catalogList, Date forDate) {
        List<Catalog> currentCatalog = new ArrayList<Catalog>();
        for (BusinessUnit bu : catalogList) {
            // The children are reloaded from the DAO inside getFutureCatalogs, and each unit's
            // results are appended in unit order.
            currentCatalog.addAll(getFutureCatalogs(bu.getCatalogItem().getChildren(), forDate));
        }
        return currentCatalog;
    }

    /**
     * Units whose catalog item is in range on forDate (getCatalogsOnDate) and, when its schedule
     * recurs, falls on one of the recurrence's days of the week. Any exception drops that unit.
     */
    public static List<BusinessUnit> filterClasses(List<BusinessUnit> allClassesDetails, Date forDate) {
        List<BusinessUnit> currentClassesList = new ArrayList<BusinessUnit>();
        for (BusinessUnit bu : allClassesDetails) {
            List<Object> catalogList = new ArrayList<Object>();
            // The unit's catalog item is wrapped in a one-element list so getCatalogsOnDate tests
            // it alone; a non-empty result means the item is in range.
            catalogList.add(bu.getCatalogItem());
            try {
                // A unit whose catalog item or schedule is null throws here, and the catch drops
                // it.
                ScheduleDayRecurrence scheduleDayRecurrenceObj = bu.getCatalogItem().getSchedule().getScheduleDayRecurrence();
                if (getCatalogsOnDate(catalogList, forDate).size() > 0 && (null == scheduleDayRecurrenceObj || inCurrentSchedule(scheduleDayRecurrenceObj, forDate))) {
                    currentClassesList.add(bu);
                }
            } catch (Exception e) {
                }
        }
        return currentClassesList;
    }

    public static List<BusinessUnit> getBusinessUnits(List<BusinessUnit> allClassesDetails, Date forDate) {
        return filterClasses(allClassesDetails, forDate);
    }

    /**
     * Checks forDate against a recurrence's days of the week. All four recurrence strings are
     * split first, so a null string in any of them throws before any check. The days-of-week list
     * sets the result: it is true when forDate's weekday appears in that list.
     */
    private static boolean inCurrentSchedule(ScheduleDayRecurrence scheduleDayRecurrenceObj, Date forDate) {
        String[] splitDaysOfWeek = scheduleDayRecurrenceObj.getDaysOfWeek().split(",");
        String[] splitDaysOfMonth = scheduleDayRecurrenceObj.getDaysOfMonth().split(",");
        String[] splitDaysOfYear = scheduleDayRecurrenceObj.getDaysOfYear().split(",");
        String[] splitMonthsOfYear = scheduleDayRecurrenceObj.getMonthsOfYear().split(",");
        boolean isSchedulerEnabled = false;

        if (null != splitMonthsOfYear && splitMonthsOfYear.length > 0 && !scheduleDayRecurrenceObj.getMonthsOfYear().trim().isEmpty()) {
            int currentMonth = forDate.getMonth();
            if (inCurrentMonth(splitMonthsOfYear, currentMonth)) {
                if (null != splitDaysOfMonth && splitDaysOfMonth.length > 0) {

                }
            }
        }

        if (null != splitDaysOfWeek & splitDaysOfWeek.length > 0) {
            // Date.getDay is 0 for Sunday, so adding 1 numbers the week from 1 for Sunday to 7 for
            // Saturday; a Monday gives 2, which matches a list such as 2,4,6.
            int currentDayOfWeek = forDate.getDay() + 1;
            if (inCurrentDayOfWeek(splitDaysOfWeek, currentDayOfWeek)) {
                isSchedulerEnabled = true;
            } else {
                isSchedulerEnabled = false;
            }
        }

        return isSchedulerEnabled;
    }

    /**
     * Each entry goes through Integer.parseInt, so an empty list string (split returns one empty
     * entry) or an entry with spaces such as ' 4' throws NumberFormatException, which
     * filterClasses catches by dropping the unit.
     */
    private static boolean inCurrentDayOfWeek(String[] splitDaysOfWeek, int currentDayOfWeek) {
        boolean isSchedulerEnabled = false;
        for (int weekIndex = 0; weekIndex < splitDaysOfWeek.length; weekIndex++) {
            if (Integer.parseInt(splitDaysOfWeek[weekIndex]) == currentDayOfWeek) {
                isSchedulerEnabled = true;
                break;
            }
        }
        return isSchedulerEnabled;
    }

    /**
     * Compares each entry with the month number passed in, which comes from forDate.getMonth() and
     * is 0 for January and 11 for December.
     */
    private static boolean inCurrentMonth(String[] splitMonthsOfYear, int currentMonth) {
        boolean isSchedulerEnabled = false;
        for (int monthIndex = 0; monthIndex < splitMonthsOfYear.length; monthIndex++) {
            if (Integer.parseInt(splitMonthsOfYear[monthIndex]) == currentMonth) {
                isSchedulerEnabled = true;
                break;
            }
        }
        return isSchedulerEnabled;
    }
}
