/*
 * Robolectric tests of PersonActivity. The first goes from a show's cast list to the person
 * screen, built by hand from the intent DetailsActivity started, and on to the show of one credit.
 * The second feeds three parsed credits straight to UniqueShowMapper and checks that it keeps one
 * card per show.
 */
package com.fendania.nextepisode.feature.person;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.show.cache.UniqueShowMapper;

import com.fendania.nextepisode.LocalServerTest;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.detail.DetailsActivity;
import com.fendania.nextepisode.network.models.tvmaze.person.CastCredits;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PersonActivityTest extends LocalServerTest {

    /** A cast tap on a show's details opens the person's header and credits; a credit opens that show. */
    @Test
    public void castTapOpensThePersonAndACreditOpensItsShow() throws Exception {
        DetailsActivity details = openDetails("28276");
        details.findViewById(R.id.bottom_sheet_title).performClick();
        waitFor(() -> list(details, R.id.cast_recycler_view).getChildCount() > 0);
        list(details, R.id.cast_recycler_view).getChildAt(0).findViewById(R.id.character_image).performClick();
        // Robolectric records the intent instead of launching it, so the activity is built from
        // that intent here.
        PersonActivity person = Robolectric.buildActivity(PersonActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView credits = person.findViewById(R.id.person_recyclerview);
        // Waits for both credit cards and for the second to have a click listener, so the tap
        // below has something to trigger.
        waitFor(() -> credits.getChildCount() == 2
                && credits.getChildAt(1).findViewById(R.id.show_cardbackground).hasOnClickListeners());
        View header = person.getWindow().getDecorView();
        assertEquals("Alma Varga", text(header, R.id.person_name));
        assertEquals("United States", text(header, R.id.birth_place));
        assertEquals(View.GONE, header.findViewById(R.id.death_date).getVisibility());
        assertEquals("Female", text(header, R.id.gender));
        assertEquals("Channel 9 East", text(credits.getChildAt(0), R.id.show_desc));
        credits.getChildAt(1).findViewById(R.id.show_cardbackground).performClick();
        Intent show = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), show.getComponent().getClassName());
        // The show id travels as a string extra.
        assertEquals("20263", show.getStringExtra("show_id"));
    }

    /** A person credited twice in one show gets one card for it, in first-seen order. */
    @Test
    public void creditsKeepOneCardPerShow() throws Throwable {
        // A credit with only an embedded show id; %s formats the ints 5 and 7 as "5" and "7".
        String credit = "{\"_embedded\":{\"show\":{\"id\":\"%s\"}}}";
        CastCredits[] credits = new Gson().fromJson("[" + String.format(credit, 5) + "," + String.format(credit, 7)
                + "," + String.format(credit, 5) + "]", CastCredits[].class);
        // Credits for shows 5, 7 and 5: the second 5 is dropped, leaving 5 then 7, so card 1 is
        // show 7.
        List<ShowItem> cards = (List<ShowItem>) UniqueShowMapper.INSTANCE.apply(Arrays.asList(credits));
        assertEquals(2, cards.size());
        assertEquals("7", cards.get(1).getShow().getId());
    }
}
