package br.com.bradafen;

public final class BuildConfig {
}
