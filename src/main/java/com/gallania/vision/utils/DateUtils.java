package com.gallania.vision.utils;

import android.os.Parcel;

import androidx.core.util.Pair;

import com.gallania.vision.R;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * Adjusts the time-of-day part of a date to either the beginning or the end of a day.
     *
     * <p>This method adjusts the time-of-day part of a the given date to either the beginning or end of the day.
     * The <code>useStartOfDay</code> parameter determines which adjustment to apply:<br>
     * - <code>true</code> - set time to the beginning of the day<br>
     * - <code>false</code> - set time to the end of the day
     *
     * @param date the date to adjust the time for
     * @param useStartOfDay if <code>true</code>, the time will be set to the beginning of the day;
     *                it will be set to the end otherwise
     * @return an {@link Instant} object representing the adjusted date and time
     */
    public static Instant timeFix(Instant date, boolean useStartOfDay) {
        // The zone conversion round-trips to the same instant, so this truncates to midnight UTC.
        Instant adjusted = date.atZone(ZoneId.systemDefault())
                .toInstant().truncatedTo(ChronoUnit.DAYS);

        // Adjust for the start or end of the day based on the parameter
        if (useStartOfDay) {
            // Shifts UTC midnight back by the local offset; at UTC+2, 00:00Z becomes 22:00Z the
            // previous day, which is local midnight.
            adjusted = setOffsetForQuery(adjusted);
        } else { // Set to end of the day
            // Local midnight plus one day minus 1 ms gives 23:59:59.999 local time; the trailing
            // zone conversion leaves the instant unchanged.
            adjusted = setOffsetForQuery(adjusted).plus(1, ChronoUnit.DAYS)
                    .minus(1, ChronoUnit.MILLIS).atZone(ZoneId.systemDefault()).toInstant();
        }
        return adjusted;
    }

    /**
     * Adjusts the provided {@link Instant} by the system default timezone offset.
     *
     * <p>This method subtracts the timezone offset of the system's default timezone from the given {@link Instant}.</p>
     *
     * @param date the date to adjust
     * @return an {@link Instant} object representing the adjusted date and time
     */
    private static Instant setOffsetForQuery(Instant date) {
        // Subtracts the offset in effect at the given instant, so the result can be off by the DST
        // change on transition days.
        return date
                .minus(ZoneId.systemDefault().getRules().getOffset(date).getTotalSeconds(), ChronoUnit.SECONDS);
    }

    /**
     * Renders the instant as UTC wall-clock time, not local time.
     */
    public static String format(Instant date, String pattern) {
        // Default pattern if none provided
        String formattingPattern = (pattern != null) ? pattern : "dd MMMM yy, hh:mm a";

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(formattingPattern);
        // ofPattern throws IllegalArgumentException for an invalid pattern.
        return LocalDateTime.ofInstant(date, ZoneOffset.UTC).format(formatter);
    }

    public static String formatToLocal(Instant date, String pattern) {
        // Default pattern if none provided
        String formattingPattern = (pattern != null) ? pattern : "dd MMMM yy, hh:mm a";

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(formattingPattern);
        return LocalDateTime.ofInstant(date, ZoneId.systemDefault()).format(formatter);
    }

    public static String formatToPattern(String date, String pattern) {
        // Default pattern if none provided
        String formattingPattern = (pattern != null) ? pattern : "dd MMMM yy, hh:mm a";

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(formattingPattern);
        // date must be ISO-8601 with a trailing Z or offset, otherwise Instant.parse throws
        // DateTimeParseException.
        return LocalDateTime.ofInstant(Instant.parse(date), ZoneId.systemDefault()).format(formatter);
    }

    /**
     * Returns today's date adjusted to either the beginning or the end of the day.
     *
     * @param useStartOfDay if <code>true</code>, the time will be set to the beginning of the day;
     *                it will be set to the end otherwise
     * @return an {@link Instant} object representing the adjusted date and time
     */
    public static Instant getToday(boolean useStartOfDay) {
        // Today's local date at midnight UTC, so timeFix's truncation to the UTC day keeps the
        // same date.
        Instant adjusted = LocalDateTime.now().truncatedTo(ChronoUnit.DAYS)
                .toInstant(ZoneOffset.UTC);

        return timeFix(adjusted, useStartOfDay);
    }

    /**
     * Returns the start of the day exactly one week ago.
     * @return Instant representing the date one week ago.
     */
    public static Instant getLastWeek() {
        // UTC midnight seven days ago, shifted to local midnight of that date.
        Instant week = LocalDate.now(ZoneOffset.UTC).atStartOfDay()
                .minusWeeks(1).toInstant(ZoneOffset.UTC);
        return setOffsetForQuery(week);
    }

    public static Instant getLastMonth() {
        Instant month = LocalDate.now(ZoneOffset.UTC).atStartOfDay()
                .minusMonths(1).toInstant(ZoneOffset.UTC);

        return setOffsetForQuery(month);
    }

    public static MaterialDatePicker<Pair<Long, Long>> datePickerForOneMonth(){
        // Allows only dates after local midnight one month ago and before now; 0 means no span
        // limit.
        return datePickerBuild(getLastMonth().toEpochMilli(), Instant.now().toEpochMilli(), 0);
    }

    public static MaterialDatePicker<Pair<Long, Long>> datePicker(long maxSpanLimit){
        // A minimum of 0 allows any date after the epoch.
        return datePickerBuild(0, Instant.now().toEpochMilli(), maxSpanLimit);
    }

    /**
     * maxSpanLimit is in milliseconds; zero or negative leaves the selection span unlimited.
     */
    public static MaterialDatePicker<Pair<Long, Long>> datePickerBuild(long maxPastDate, long maxFutureDate, long maxSpanLimit){
        MaterialDatePicker.Builder<Pair<Long, Long>> datePickerBuilder = MaterialDatePicker.Builder.dateRangePicker();
        FCDateValidator dateValidator = new FCDateValidator(maxPastDate, maxFutureDate);

        CalendarConstraints.Builder constraintsBuilder = new CalendarConstraints.Builder().setValidator(dateValidator);

        Calendar calendar = Calendar.getInstance();
        // The calendar view ends on 1 December of next year in UTC.
        calendar.add(Calendar.YEAR, 1);
        int year = calendar.get(Calendar.YEAR);

        LocalDateTime maxDateTime = LocalDateTime.of(year, 12, 1, 0, 0);
        Instant maxDateInstant = maxDateTime.atZone(ZoneId.ofOffset("UTC", ZoneOffset.UTC)).toInstant();

        constraintsBuilder.setEnd(maxDateInstant.toEpochMilli());

        MaterialDatePicker<Pair<Long, Long>> datePicker = datePickerBuilder
                .setTheme(R.style.AppCalendar)
                .setCalendarConstraints(constraintsBuilder.build()).build();

        // The validator receives the picker only after it is built, because the span check must
        // read the picker's current selection and text fields.
        if(maxSpanLimit > 0){
            dateValidator.maxRange = maxSpanLimit;
            dateValidator.datePicker = datePicker;
        }

        return datePicker;
    }

    /**
     * Limits selectable days to the open interval (minDate, maxDate) and, when a span is set, the
     * distance between start and end.
     */
    private static class FCDateValidator implements CalendarConstraints.DateValidator {
        private MaterialDatePicker<Pair<Long, Long>> datePicker;
        /**
         * Parses the dates typed into the picker's text fields, in UTC to match the picker's day
         * values.
         */
        private SimpleDateFormat dateFormat;
        private long maxRange;
        private long minDate;
        private long maxDate;

        public FCDateValidator(long maxPastDate, long maxFutureDate) {
            minDate = maxPastDate;
            maxDate = maxFutureDate;

            // get localized date format without spaces
            SimpleDateFormat shortDateFormat = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            // Removes whitespace from the locale's short date pattern.
            String dateFormatPattern = shortDateFormat.toLocalizedPattern().replaceAll("\\s+","");

            dateFormat = new SimpleDateFormat(dateFormatPattern, Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Strict parsing, so impossible dates such as month 13 fail instead of rolling over.
            dateFormat.setLenient(false);
        }

        @Override
        public boolean isValid(long date) {
            // Returned to reject a day that breaks the span limit.
            boolean maxRangeCondition = false;
            if(datePicker != null) {
                // These fields exist only in text-input mode; in calendar mode they are null and
                // the selection is checked instead.
                TextInputLayout dateStartLayout = datePicker.getView().findViewById(R.id.mtrl_picker_text_input_range_start);
                TextInputLayout dateEndLayout = datePicker.getView().findViewById(R.id.mtrl_picker_text_input_range_end);

                Pair<Long, Long> dateSelections = datePicker.getSelection();

                if (dateStartLayout != null && dateEndLayout != null) {
                    try {
                        String startDateString = dateStartLayout.getEditText().getText().toString();
                        String endDateString = dateEndLayout.getEditText().getText().toString();

                        // A field that does not parse throws ParseException, which skips the span
                        // check and falls through to the bounds check.
                        long startDate = dateFormat.parse(startDateString).getTime();
                        long endDate = dateFormat.parse(endDateString).getTime();

                        if (date == startDate) {
                            if (date < (endDate - maxRange)) // if start date is beyond the maximum range
                                return maxRangeCondition;

                            // Writing the same text back makes the picker re-validate the other
                            // field and clear its stale error.
                            if (!dateEndLayout.hasFocus() && dateEndLayout.getError() != null) // if error is present but has no focus
                                dateEndLayout.getEditText().setText(endDateString); // refresh it
                        } else if (date == endDate) {
                            if (date > (startDate + maxRange)) // if end date is beyond the maximum range
                                return maxRangeCondition;

                            if (!dateStartLayout.hasFocus() && dateStartLayout.getError() != null) // if error is present but has no focus
                                dateStartLayout.getEditText().setText(startDateString); // refresh it
                        }
                    } catch (ParseException e) {
                    }
                } else {
                    if (dateSelections != null) {
                        Long startDate = dateSelections.first;
                        Long endDate = dateSelections.second;

                        // Only the start is picked, so days more than maxRange after it are
                        // disabled.
                        if (startDate != null && endDate == null) {
                            if (date > (startDate + maxRange)) // if end date is beyond the maximum range
                                return maxRangeCondition;
                        }
                    }
                }
            }

            // Both bounds are exclusive, so the exact minDate and maxDate values are rejected.
            return date < maxDate && date > minDate;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
