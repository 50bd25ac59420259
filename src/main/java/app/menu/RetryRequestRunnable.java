package app.menu;

class RetryRequestRunnable implements Runnable {
	final TokenRefreshRunnable owner;

	RetryRequestRunnable(TokenRefreshRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Replays the original request with the stored request, user store and call after tokens
		// are saved.
		owner.owner.executeWithToken(owner.request, owner.userStore, owner.call);
	}
}
