package app.menu;

class RetryRequestRunnable implements Runnable {
	final TokenRefreshRunnable owner;

	RetryRequestRunnable(TokenRefreshRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Replays the original request with the stored request, user store and client after tokens
		// are saved.
		owner.owner.executeWithToken(owner.request, owner.userStore, owner.client);
	}
}
