/*
 * Writes a looked-up city name into the appointment form's cityInput. CityResponseCallback posts
 * it to the UI thread.
 */
package app.screens;

class SetTextRunnable implements Runnable {

    final CityResponseCallback owner;

    final String text;


    SetTextRunnable(CityResponseCallback f, String txt) {
        this.owner = f;
        this.text = txt;
    }

    @Override
    public void run() {
        this.owner.owner.cityInput.setText(this.text);
    }
}
