package com.zenlevo.untung.http.event;

public class LoginEvent {
    public LoginEvent(){

    }
}
